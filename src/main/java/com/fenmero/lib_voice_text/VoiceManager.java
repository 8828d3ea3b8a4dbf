/*
 * Runs no-dialog dictation through the iFlytek SpeechRecognizer and reports results, stops and
 * errors to an IVoice callback. The manager is both the recognizer listener and its init listener,
 * so the SDK calls back into this same object. The expected order is init once, then
 * initSpeechRecognizer, then start; setParams reads mSharedPreferences, which only
 * initSpeechRecognizer assigns. Each start clears the previous session's text and reapplies all
 * parameters before listening. JSON chunks are stored by their sn value and joined in arrival
 * order, and the joined text is delivered only with the last chunk.
 */
package com.fenmero.lib_voice_text;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceManager implements RecognizerListener, InitListener {

    private static final String TAG = "VoiceManager";
    /**
     * Static, so one successful init covers every manager instance, and contexts passed in later
     * calls are ignored.
     */
    private static boolean init;
    // 语音识别对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private SharedPreferences mSharedPreferences;
    private String mEngineType = "cloud";
    private String language = "zh_cn";
    private String resultType = "json";
    /**
     * Used only when resultType is "plain", holding the running text of the current session.
     */
    private StringBuffer buffer = new StringBuffer();
    private String[] languageEntries;
    private String[] languageValues;
    private IVoice voiceListener;


    private VoiceManager() {
    }

    public void setVoiceListener(IVoice voiceListener) {
        this.voiceListener = voiceListener;
    }

    public static VoiceManager getInstance() {
        // Each call builds a separate manager; only the static init flag is shared among them.
        return new VoiceManager();
    }


    public void init(Context context) {
        if (init) {
            return;
        }
        init = true;
        VoiceInitializ.getInstance().init(context);
    }

    public void initSpeechRecognizer() {
        // Reads VoiceInitializ.context, so init must already have run.
        languageEntries = VoiceInitializ.context.getResources().getStringArray(R.array.iat_language_entries);
        languageValues = VoiceInitializ.context.getResources().getStringArray(R.array.iat_language_value);
        // 初始化识别无UI识别对象
        mIat = SpeechRecognizer.createRecognizer(VoiceInitializ.context, this);
        mSharedPreferences = VoiceInitializ.context.getSharedPreferences(IatSettings.PREFER_NAME,
                Context.MODE_PRIVATE);
    }

    public void start(IVoice iVoice) {
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(VoiceInitializ.context, this);
        }
        setVoiceListener(iVoice);
        // Reset so text from an earlier session is not carried into this one.
        buffer.setLength(0);
        mIatResults.clear();
        // 设置参数
        setParams();
        // 不显示听写对话框
        int ret = mIat.startListening(this);
        // A non-zero code means listening did not begin; only the iVoice passed here is told, e.g.
        // code 20001 gives "听写失败-20001".
        if (ret != 0) {
            if (iVoice != null) {
                iVoice.error("听写失败-" + ret);
            }
        }
    }

    public boolean isListener() {
        if (mIat != null) {
            return mIat.isListening();
        }
        return false;
    }

    public void stop() {
        // 停止听写
        if (mIat != null) {
            // The listener's stop() runs straight after this call whether or not results arrive
            // afterwards.
            mIat.stopListening();
            if (voiceListener != null) {
                voiceListener.stop();
            }
        }
    }

    public void cancel() {
        if (mIat != null) {
            // Unlike stop, this sends no callback to the listener.
            mIat.cancel();
        }
    }

    public void destroy() {
        if (mIat != null) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * 参数设置
     */
    private void setParams() {
        //清空参数对象
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);

        // language is never reassigned, so this branch is always taken; the accent comes from
        // preferences and defaults to "mandarin".
        if (language.equals("zh_cn")) {
            String lag = mSharedPreferences.getString(IatSettings.LANGUAGE_PREFERENCE,
                    "mandarin");
            Log.e(TAG, "language:" + language);// 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        } else {
            mIat.setParameter("language", language);

        }
        Log.e(TAG, "last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "8000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "6000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString(IatSettings.PUNC_PREFERENCE, "0"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // The path is the external storage root plus "/msc/iat.wav".
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    private void printResult(RecognizerResult results, boolean isLast) {
        // The whole result string is parsed twice: once here for the text, and again below for the
        // sn key.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every chunk is stored, even though only the last one triggers delivery.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Chunks with sn 1 "你好" and sn 2 "世界" deliver "你好世界" once the second chunk arrives with
        // isLast true.
        if (voiceListener != null && isLast) {
            voiceListener.success(resultBuffer.toString());
        }
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
        Log.e(TAG, "onEndOfSpeech()");
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        Log.e(TAG, "isLast" + isLast + "\tresults" + results.getResultString());

        if (results != null && !TextUtils.isEmpty(results.getResultString())) {
            if (resultType.equals("json")) {
                printResult(results, isLast);
            } else if (resultType.equals("plain")) {
                // In plain mode the cumulative text is sent on every chunk, not just the last.
                buffer.append(results.getResultString());
                if (voiceListener != null) {
                    voiceListener.success(buffer.toString());
                }
            }
        }
    }

    @Override
    public void onError(SpeechError error) {
        if (error != null) {
            Log.e(TAG, error.getMessage() + "\tcode:\t" + error.getErrorCode());
            if (voiceListener != null) {
                // The message is formatted as "message-code".
                voiceListener.error(error.getMessage() + "-" + error.getErrorCode());
            }
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {

    }

    @Override
    public void onInit(int code) {
        // The init code is only logged; a failure code does not stop start from calling the
        // recognizer.
        Log.d(TAG, "SpeechRecognizer init() code = " + code);
    }
}
