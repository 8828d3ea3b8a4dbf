package com.fenmero.xw.imsdk.tencent.at;

import android.text.style.UpdateAppearance;

/**
 * @成员文本片段的标记接口
 */

public interface IDataSpan extends UpdateAppearance {
}
