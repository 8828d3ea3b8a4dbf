/*
 * Records microphone audio to an AAC .m4a file in the app cache and keeps the path and duration of
 * the last recording for a sender to read. startRecord first stops any voice playback through
 * MediaUtil, then builds and starts a fresh MediaRecorder. stopRecord measures the elapsed
 * milliseconds and releases the recorder. Each recording gets a new timestamped file name.
 */
package com.fenmero.xw.core.tencentIm.utils;

import android.media.MediaRecorder;

import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

/**
 * 语音录制 (单例): 录音保存为缓存目录下的 m4a, 发送语音时取 getPath()/getDuration()
 */
public class AudioPlayer {

    private static AudioPlayer sInstance = new AudioPlayer();

    private MediaRecorder mRecorder;
    private String mAudioRecordPath;
    private long mStartTime;
    private int mDuration;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // Stops voice playback before the microphone starts.
        stopPlay();
        try {
            mAudioRecordPath = LarkConfig.getApplicationContext().getCacheDir().getAbsolutePath()
                    + "/auto_" + System.currentTimeMillis() + ".m4a";
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mAudioRecordPath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken after start() returns; stopping 3200 ms later gives
            // getDuration() 3200.
            mStartTime = System.currentTimeMillis();
            mDuration = 0;
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the half-configured recorder is released and nulled, so a later
            // stopRecord finds no recorder and leaves mDuration unchanged.
            stopInternalRecord();
        }
    }

    /**
     * 结束录音, 记录时长
     */
    public void stopRecord() {
        // The duration is updated only while a recorder exists, so a second stopRecord keeps the
        // first value.
        if (mRecorder != null) {
            mDuration = (int) (System.currentTimeMillis() - mStartTime);
        }
        stopInternalRecord();
    }

    private void stopInternalRecord() {
        if (mRecorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop() throws if no audio was captured; that exception is swallowed so
            // release() still runs.
            mRecorder.stop();
        } catch (Exception ignored) {
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * 停止正在播放的语音 (语音经 MediaUtil 播放)
     */
    public void stopPlay() {
        MediaUtil.getInstance().stop();
    }

    public String getPath() {
        return mAudioRecordPath;
    }

    /**
     * 录音时长(毫秒)
     */
    public int getDuration() {
        return mDuration;
    }
}
