/*
 * Carries one Bitmap in a public field, read and written directly.
 */
package com.fenmero.xw.business.main.mvp.model.entity.bean;

import android.graphics.Bitmap;

/*
* 保存设置的图片
* */
public class EventPicBean {
    public Bitmap center;//头像
}
