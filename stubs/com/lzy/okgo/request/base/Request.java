// Stand-in for OkGo 3.x Request (com.lzy.okgo, not served): fluent request builder; execute() sends it through the served
// OkHttp 3.12 on OkHttp's threads, retries on IOException, and delivers the callbacks on the main Looper.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    /**
     * This starts at 0 in this stub, so a failed call is not resent unless retryCount is set; the
     * library starts from OkGo's global retry count.
     */
    private int retryCount;
    private AbsCallback<T> callback;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** isReplace (default true) replaces the earlier values of the key; false appends one more value. */
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = urlParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        if (isReplace.length == 0 || isReplace[0]) values.clear();
        if (value != null) values.add(value);
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder(String requestUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(requestUrl).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    protected String buildUrlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || urlParams.isEmpty()) return url;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : urlParams.entrySet()) {
            for (String value : e.getValue()) builder.addQueryParameter(e.getKey(), value);
        }
        return builder.build().toString();
    }

    /** Wraps a body so that writing it reports uploadProgress to the callback on the main thread. */
    protected RequestBody wrapProgress(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final Progress progress = new Progress(written, total);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    public void execute(AbsCallback<T> callback) {
        this.callback = callback;
        final AbsCallback<T> cb = callback;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onStart(Request.this);
            }
        });
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(-1, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retried < retryCount) {
                    retried++;
                    OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(this);
                    return;
                }
                deliverError(-1, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliverError(code, null);
                    return;
                }
                final T body;
                try {
                    body = cb.convertResponse(response);
                } catch (Throwable t) {
                    if (!call.isCanceled()) deliverError(code, null);
                    return;
                } finally {
                    response.close();
                }
                final Response<T> result = new Response<>(code, body);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess(result);
                        cb.onFinish();
                    }
                });
            }
        });
    }

    private void deliverError(int code, T body) {
        final Response<T> result = new Response<>(code, body);
        final AbsCallback<T> cb = callback;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(result);
                cb.onFinish();
            }
        });
    }
}
