/*
 * Shows a file message as a plain text bubble holding its summary. The summary is the revoke text
 * when the message was recalled and "[文件]" otherwise; getLastMessageType reports a fixed code.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    public FileMessage(V2TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(BaseViewHolder viewHolder, ChatMultipleEntivity entivity, BaseDelegate delegate) {
        clearView(viewHolder);
        // When checkRevoke returns true, the bubble content and status are skipped.
        if (checkRevoke(viewHolder)) {
            return;
        }
        // The text view is built on the application context, not the row's.
        TextView text = new TextView(LarkConfig.getApplicationContext());
        text.setText(getSummary());
        getBubbleView(viewHolder).addView(text);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        return revokeSummary != null ? revokeSummary : "[文件]";
    }

    @Override
    public void save() {

    }

    @Override
    public int getLastMessageType() {
        return 3;
    }
}
