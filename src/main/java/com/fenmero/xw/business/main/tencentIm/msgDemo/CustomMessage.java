/*
 * Wraps an IM custom-element message that the chat list never draws; showMessage only clears the
 * row. The constructor decodes the element's bytes as UTF-8 JSON once and records whether
 * userAction equals TYPE_TYPING. Everything else becomes INVALID, including a null element, text
 * that is not an object, and parse errors.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息 (正在输入的状态、服务器的刷新通知、通话信令等, 聊天界面不显示)
 */
public class CustomMessage extends Message {

    /**
     * Only this userAction value is recognised; any other value leaves the type INVALID.
     */
    private static final int TYPE_TYPING = 14;

    private Type type;

    public CustomMessage(V2TIMMessage message) {
        this.message = message;
        parse(message.getCustomElem());
    }

    public Type getType() {
        return type;
    }

    private void parse(V2TIMCustomElem elem) {
        type = Type.INVALID;
        if (elem == null) {
            return;
        }
        try {
            String str = new String(elem.getData(), StandardCharsets.UTF_8);
            if (JSON.isValidObject(str)) {
                JSONObject jsonObj = JSON.parseObject(str);
                if (jsonObj.getIntValue("userAction") == TYPE_TYPING) {
                    type = Type.TYPING;
                }
            }
        } catch (Exception e) {
            type = Type.INVALID;
        }
    }

    @Override
    public void showMessage(BaseViewHolder viewHolder, ChatMultipleEntivity entivity, BaseDelegate delegate) {
        clearView(viewHolder);
    }

    @Override
    public String getSummary() {
        // A recalled message shows the revoke text; otherwise the summary is empty.
        String revokeSummary = getRevokeSummary();
        return revokeSummary != null ? revokeSummary : "";
    }

    @Override
    public void save() {

    }

    @Override
    public int getLastMessageType() {
        // A fixed type code for custom messages, alongside the constants the other message kinds
        // return.
        return 8;
    }

    public enum Type {
        TYPING,
        INVALID,
    }
}
