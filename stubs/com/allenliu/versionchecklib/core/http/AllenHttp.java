// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib, not served): the one OkHttp client of the library.
package com.allenliu.versionchecklib.core.http;

import okhttp3.OkHttpClient;

public class AllenHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getHttpClient() {
        return CLIENT;
    }
}
