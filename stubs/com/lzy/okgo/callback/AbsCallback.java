// Stand-in for OkGo 3.x AbsCallback/Callback (com.lzy.okgo, not served): the callback a Request delivers to; the subclass
// converts the OkHttp response off the main thread, the rest is called on the main Looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Runs on an OkHttp thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
