/*
 * Plays voice messages through one shared MediaPlayer. It tells a single registered listener
 * whenever playback stops: when it ends on its own, when it is stopped, or when a new play call
 * replaces it. getDuration uses its own short-lived MediaPlayer, so measuring a file does not
 * disturb current playback.
 */
package com.fenmero.xw.core.tencentIm.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;

/**
 * 语音播放 (单例)
 */
public class MediaUtil {

    private static MediaUtil instance = new MediaUtil();
    private MediaPlayer player;
    private EventListener eventListener;

    private MediaUtil() {
        player = new MediaPlayer();
    }

    public static MediaUtil getInstance() {
        return instance;
    }


    /**
     * Replaces any earlier listener; the completion callback captures this listener, so natural
     * completion notifies the one set most recently.
     */
    public void setEventListener(final EventListener eventListener) {
        this.eventListener = eventListener;
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    eventListener.onStop();
                }
            });
        }
    }

    public void play(FileInputStream inputStream) {
        try {
            // The listener hears onStop before the new source starts.
            if (eventListener != null) {
                eventListener.onStop();
            }
            // reset() returns an already used player to idle, which setDataSource requires.
            player.reset();
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        // The listener is notified even when nothing was playing.
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    /**
     * 媒体文件时长(毫秒)
     */
    public long getDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            // The duration is in milliseconds, or 0 if the file cannot be opened or prepared; the
            // temporary player is released in every case.
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * 播放事件监听
     */
    public interface EventListener {
        void onStop();
    }
}
