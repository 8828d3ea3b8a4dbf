/*
 * A RelativeLayout with only the (Context, AttributeSet) constructor and no behaviour of its own,
 * so it can be created only by inflating XML.
 */
package com.fenmero.xw.business.main.tencentIm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 聊天页的录音浮层的占位 (录音中的图标和提示由 MsgChatFragment 的 mRecordingGroup 显示)
 */
public class VoiceSendingView extends RelativeLayout {

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
