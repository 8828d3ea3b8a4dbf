// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): the dictation recogniser. Recognition runs in iFlytek's
// cloud/native engine, which is not here: init reports error 21001 (component not installed), and startListening
// reports the same error to the listener and returns it, so nothing is ever listening. Parameters are kept.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    private static final String NO_ENGINE = "没有语音识别引擎 (no iFlytek recognition engine here)";

    private final Map<String, String> params = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ERROR_COMPONENT_NOT_INSTALLED);
        }
        return recognizer;
    }

    /** "params" with null clears every parameter, as in the SDK. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            listener.onError(new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, NO_ENGINE));
        }
        return ERROR_COMPONENT_NOT_INSTALLED;
    }

    /**
     * Always false here, as no session ever starts; in the iFlytek SDK it is true while dictation
     * runs.
     */
    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        params.clear();
        return true;
    }
}
