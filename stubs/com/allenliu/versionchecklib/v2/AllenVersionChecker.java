// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib, not served): entry point; cancelAllMission cancels the
// library's running check/download calls.
package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.core.http.AllenHttp;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

import okhttp3.Call;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }

    public void cancelAllMission(Context context) {
        for (Call call : AllenHttp.getHttpClient().dispatcher().runningCalls()) {
            if (DownloadBuilder.TAG.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : AllenHttp.getHttpClient().dispatcher().queuedCalls()) {
            if (DownloadBuilder.TAG.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
