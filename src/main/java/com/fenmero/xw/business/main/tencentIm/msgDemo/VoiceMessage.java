/*
 * Wraps a sound instant-messaging message and renders it as a tappable bar with a speaker
 * animation and the duration value. showMessage lays out icon and text in a horizontal row whose
 * order and gravity depend on whether the message is the user's own, sizes the row from the
 * duration within fixed bounds, and wires the bubble's click to playAudio. playAudio downloads the
 * sound to a temporary file and plays it through the shared MediaUtil. It also starts the frame
 * animation and resets it to its first frame when MediaUtil reports a stop.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.tencentIm.utils.FileUtil;
import com.fenmero.xw.core.tencentIm.utils.MediaUtil;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;

/**
 * 语音消息
 */
public class VoiceMessage extends Message {

    private static final String TAG = "VoiceMessage";

    /**
     * Pixel bounds for the bar width, 60dp and 250dp, computed once when the class loads.
     */
    private static final int AUDIO_MIN_WIDTH = SizeUtils.dp2px(60);
    private static final int AUDIO_MAX_WIDTH = SizeUtils.dp2px(250);

    public VoiceMessage(V2TIMMessage message) {
        this.message = message;
    }

    public VoiceMessage(long duration, String dataPath) {
        // The long duration is narrowed to int for the SDK call.
        message = V2TIMManager.getMessageManager().createSoundMessage(dataPath,(int)  duration);
    }

    @Override
    public void showMessage(BaseViewHolder holder, ChatMultipleEntivity entivity, BaseDelegate delegate) {
        if (checkRevoke(holder)) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(LarkConfig.getApplicationContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(LarkConfig.getApplicationContext());

        // The drawable must be an AnimationDrawable, because the background is cast below to drive
        // the playback animation.
        imageView.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable
                .left_voice);

        View view_dot = holder.getView(R.id.fileUploadDotView);
        view_dot.setVisibility(View.GONE);

        final AnimationDrawable frameAnimatio = (AnimationDrawable) imageView.getBackground();
        TextView text = new TextView(LarkConfig.getApplicationContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(isSelf() ?
                R.color.white : R.color.black));
        long dutarin = message.getSoundElem().getDuration();
        text.setText(String.valueOf(dutarin) + "’");

        int textViewDpWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                18, delegate.getResources().getDisplayMetrics());

        int imageViewDpWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14, delegate.getResources().getDisplayMetrics());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The icon params are 14dp wide and 18dp tall.
        LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(imageViewDpWidth,
                textViewDpWidth);

        SuperTextView superButtonLeft = holder.getView(R.id.leftAvatar);
        SuperTextView superButtonRight = holder.getView(R.id.rightAvatar);

        // Own messages put the text first and the icon after it, aligned to the end. Others put
        // the icon first and the text after it, aligned to the start, and the 10-pixel gap sits
        // between them in both cases.
        if (message.isSelf()) {
            linearLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            text.setPadding(10, 0, 0, 0);
            linearLayout.addView(text);
            lpi.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(lpi);
            linearLayout.addView(imageView);
        } else {
            linearLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            imageView.setLayoutParams(lpi);
            linearLayout.addView(imageView);
            lp.setMargins(10, 0, 0, 0);
            text.setLayoutParams(lp);
            linearLayout.addView(text);
        }

        // clearView runs after the row is built but before it is added, so the bubble holds only
        // this row.
        clearView(holder);
        getBubbleView(holder).addView(linearLayout);

        // Read only after addView, which gives the row its layout params; before that,
        // getLayoutParams would return null. The width grows by 6dp per duration unit: a duration
        // of 10 gives 60dp + 60dp = 120dp, and from 32 upward (60 + 192 = 252dp) it is capped at
        // 250dp.
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = AUDIO_MIN_WIDTH + SizeUtils.dp2px(dutarin * 6);
        if (params.width > AUDIO_MAX_WIDTH) {
            params.width = AUDIO_MAX_WIDTH;
        }
        linearLayout.setLayoutParams(params);
        // Each bind sets a new click listener on the bubble, tying it to this row's animation.
        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playAudio(frameAnimatio);
            }
        });

        showStatus(holder);
        showHeadImg(superButtonLeft, superButtonRight);
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        }
        return LarkConfig.getApplicationContext().getString(R.string.summary_voice);
    }

    @Override
    public void save() {

    }

    private void playAudio(AnimationDrawable frameAnimatio) {
        V2TIMSoundElem v2TIMSoundElem = message.getSoundElem();
        // The SDK writes the sound to the file that FileUtil.getTempFile returns for audio.
        // Playback and animation begin only in onSuccess, so nothing plays if the download fails.
        File tempAudio = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        v2TIMSoundElem.downloadSound(tempAudio.getAbsolutePath(), new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

            }

            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
                try {
                    FileInputStream fis = new FileInputStream(tempAudio);
                    MediaUtil.getInstance().play(fis);
                    frameAnimatio.start();
                    // When playback stops, the animation halts and returns to frame 0, so the icon
                    // shows its resting image.
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            frameAnimatio.stop();
                            frameAnimatio.selectDrawable(0);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getLastMessageType() {
        // Fixed type code returned for every voice message.
        return 7;
    }


}
