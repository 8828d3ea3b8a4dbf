package com.fenmero.lib_tx_trtc.model;

/**
 * Module:   AudioMessage
 * <p>
 * Function: 语音消息
 */
public class AudioMessage  {
}
