// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): the SDK entry point; it keeps the init parameters
// (appid=...). There is no speech engine here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
