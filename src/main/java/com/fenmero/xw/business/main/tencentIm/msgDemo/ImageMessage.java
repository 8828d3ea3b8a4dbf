/*
 * Chat message that draws an IM image element as a thumbnail inside the chat bubble. showMessage
 * resets the row first. For a revoked message it stops after the revoke line. Otherwise it picks a
 * local file or a remote thumbnail URL, adds an image view capped at 150 dp and shows the send
 * status.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;

/**
 * 图片消息
 */
public class ImageMessage extends Message {

    public ImageMessage(V2TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(BaseViewHolder viewHolder, ChatMultipleEntivity entivity, BaseDelegate delegate) {
        clearView(viewHolder);
        // A revoked message shows only the system line, with no image or status.
        if (checkRevoke(viewHolder)) {
            return;
        }
        V2TIMImageElem elem = message.getImageElem();
        Object source = getImageSource(elem);
        // With no usable source, the bubble stays empty but the status still updates.
        if (source != null) {
            // A new view is made on every bind because clearView emptied the bubble;
            // adjustViewBounds with both maximums keeps the aspect ratio within 150 dp.
            ImageView imageView = new ImageView(LarkConfig.getApplicationContext());
            imageView.setAdjustViewBounds(true);
            imageView.setMaxWidth(SizeUtils.dp2px(150));
            imageView.setMaxHeight(SizeUtils.dp2px(150));
            Glide.with(LarkConfig.getApplicationContext()).load(source).into(imageView);
            getBubbleView(viewHolder).addView(imageView);
        }
        showStatus(viewHolder);
    }

    private Object getImageSource(V2TIMImageElem elem) {
        if (elem == null) {
            return null;
        }
        // A local file that still exists takes priority; otherwise the thumbnail URL from the
        // image list is used, and null comes back if no thumbnail is listed.
        if (elem.getPath() != null && new File(elem.getPath()).exists()) {
            return new File(elem.getPath());
        }
        for (V2TIMImageElem.V2TIMImage image : elem.getImageList()) {
            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                return image.getUrl();
            }
        }
        return null;
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        return revokeSummary != null ? revokeSummary : "[图片]";
    }

    @Override
    public void save() {

    }

    @Override
    public int getLastMessageType() {
        // 2 marks image messages in the conversation list.
        return 2;
    }
}
