/*
 * Process-wide entry point that keeps the application context in a static field and registers the
 * speech SDK utility with it.
 */
package com.fenmero.lib_voice_text;

import android.content.Context;

import com.iflytek.cloud.SpeechUtility;

public class VoiceInitializ {

    public static Context context;

    private static class Holder {
        private static VoiceInitializ instance = new VoiceInitializ();
    }

    public static VoiceInitializ getInstance() {
        return Holder.instance;
    }

    public void init(Context context) {
        // Stores the application context so that later static reads do not hold an Activity.
        VoiceInitializ.context = context.getApplicationContext();
        SpeechUtility.createUtility(context.getApplicationContext(), "appid=YOUR_APP_ID");
    }
}
