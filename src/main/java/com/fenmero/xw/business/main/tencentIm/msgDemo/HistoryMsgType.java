/*
 * Element type names matched against a history entry's msgType string; hasVideoMessage uses
 * TIMCustomElem.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

public enum HistoryMsgType {
    TIMTextElem,
    TIMCustomElem
}
