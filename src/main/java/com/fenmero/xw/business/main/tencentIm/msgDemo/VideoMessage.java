/*
 * Wraps a video instant-messaging message. The constructors build an outgoing video message from a
 * local file plus a generated or supplied cover image, and showMessage renders its snapshot into a
 * chat bubble according to send status. While sending, it decodes the local snapshot path. After a
 * successful send, it uses the cached snapshot or downloads it, then makes sure the video file is
 * cached before attaching a click listener to the bubble. Downloads finish asynchronously and draw
 * into the holder they were started for only if that holder still belongs to this message.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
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
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频消息
 */
public class VideoMessage extends Message {

    private static final String TAG = "VideoMessage";

    public VideoMessage(V2TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds the cover from the platform's mini-kind thumbnail of the cached video and saves it
     * through FileUtil.createFile under a yyyyMMdd_HHmmss timestamp name. The duration comes from
     * MediaUtil and is narrowed to int.
     */
    public VideoMessage(String videoPath) {

        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(FileUtil.getCacheFilePath(videoPath), MediaStore
                .Images.Thumbnails.MINI_KIND);//android系统封装好的

        message = V2TIMManager.getMessageManager().createVideoMessage(FileUtil.getCacheFilePath
                        (videoPath),
                "MP4", (int) MediaUtil.getInstance().getDuration(FileUtil.getCacheFilePath
                        (videoPath)), FileUtil
                        .createFile(bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())));
    }

    /**
     * Decodes the cover from the cached copy of videoCoverPath but passes videoPath to the SDK
     * unchanged. The duration is narrowed to int, and the cover is saved under a timestamp name as
     * in the other constructor.
     */
    public VideoMessage(String videoPath, String videoCoverPath, long duration) {
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCacheFilePath
                (videoCoverPath));

        message = V2TIMManager.getMessageManager().createVideoMessage(videoPath,
                "MP4", (int) duration , FileUtil
                        .createFile(bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date
                                ())));
    }

    @Override
    public void showMessage(BaseViewHolder holder, ChatMultipleEntivity entivity, BaseDelegate delegate) {

        // Runs before the revoke check, so a revoked message still gets an emptied bubble.
        clearView(holder);
        if (checkRevoke(holder)) {
            return;
        }

        V2TIMVideoElem videoElem = message.getVideoElem();
        // Only the sending and send-success states draw anything; every other status skips
        // straight to showStatus.
        switch (message.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING: // 消息发送中
                // A failed decode gives null, which showSnapshot ignores.
                showSnapshot(holder, BitmapFactory.decodeFile(videoElem.getSnapshotPath(),
                        new BitmapFactory.Options()));
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC: // 消息发送成功
                // 下载视频截图
                if (FileUtil.isCacheFileExist(videoElem.getSnapshotUUID())) {
                    // 如果已存在，则直接显示图片
                    showSnapshot(holder, BitmapFactory.decodeFile(FileUtil.getCacheFilePath
                                    (videoElem.getSnapshotUUID()),
                            new BitmapFactory.Options()));
                } else {
                    // The snapshot is written to the cache under its UUID, so the next bind of
                    // this message takes the cached branch above.
                    videoElem.downloadSnapshot(FileUtil.getCacheFilePath(videoElem
                            .getSnapshotUUID()), new V2TIMDownloadCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "get snapshot failed. code: " + code + " errmsg: " +
                                    desc);
                        }

                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                        }

                        @Override
                        public void onSuccess() {
                            // The holder may have been rebound to another message by the time the
                            // download finishes. If its tag does not refer to this message,
                            // nothing is drawn.
                            if (holder.itemView.getTag(R.id.leftMessage) != VideoMessage.this) {
                                return;
                            }
                            showSnapshot(holder, BitmapFactory.decodeFile(FileUtil
                                            .getCacheFilePath(videoElem.getSnapshotUUID()),
                                    new BitmapFactory.Options()));
                        }
                    });
                }

                // The click listener is attached only once the video file exists in the cache, so
                // a failed download leaves the bubble without one.
                final String fileName = videoElem.getVideoUUID();
                // 如果视频未下载，则自动下载视频
                if (!FileUtil.isCacheFileExist(fileName)) {
                    videoElem.downloadVideo(FileUtil.getCacheFilePath(fileName), new
                            V2TIMDownloadCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "get video failed. code: " + code + " errmsg: " +
                                            desc);
                                }

                                @Override
                                public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                                }

                                @Override
                                public void onSuccess() {
                                    // 设置视频点击事件
                                    setVideoEvent(holder, fileName, delegate.getContext());
                                }
                            });
                } else {
                    // 如果视频已经下载，设置视频点击事件
                    setVideoEvent(holder, fileName, delegate.getContext());
                }
                break;
        }
        showStatus(holder);
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        }
        return LarkConfig.getApplicationContext().getString(R.string.summary_video);
    }

    @Override
    public void save() {

    }

    // 展示视频截图
    private void showSnapshot(BaseViewHolder holder, Bitmap bitmap) {
        // A null bitmap, from a missing or undecodable file, adds nothing. Otherwise each call
        // appends a new ImageView to the bubble.
        if (bitmap == null) {
            return;
        }
        ImageView imageView = new ImageView(LarkConfig.getApplicationContext());
        imageView.setImageBitmap(bitmap);
        getBubbleView(holder).addView(imageView);
    }

    // 设置视频事件
    private void setVideoEvent(BaseViewHolder holder, String fileName, Context activity) {
        // The listener resolves the cached path at click time and uses the context captured when
        // the event was set.
        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideo(FileUtil.getCacheFilePath(fileName), activity);
            }
        });
    }

    private void showVideo(String videoPath, Context activity) {
        if (activity == null) {
            return;
        }
    }

    @Override
    public int getLastMessageType() {
        // Fixed type code returned for every video message.
        return 6;
    }
}
