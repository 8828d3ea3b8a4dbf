// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): group-tips element (the in-memory cloud
// posts no tips, so V2TIMMessage.getGroupTipsElem() stays null; the class exists for that caller's type).
package com.tencent.imsdk.v2;

public class V2TIMGroupTipsElem extends V2TIMElem {
}
