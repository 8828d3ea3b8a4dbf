/*
 * Maps an IM message to the app's Message subclass by its element type, with one class per
 * supported type. It returns null for a null message or any other element type, so callers must
 * check the result.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 消息工厂: 按腾讯 IM 消息的元素类型生成对应的消息
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * 消息工厂方法
     *
     * @return 对应的消息, 不支持的类型 (或 null) 返回 null
     */
    public static Message getMessage(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        // The choice rests only on getElemType.
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return new TextMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return new ImageMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return new VoiceMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return new VideoMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                return new FileMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                return new LocationMessage(message);
            // Every custom element becomes a CustomMessage; the typing check happens in its
            // constructor.
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
