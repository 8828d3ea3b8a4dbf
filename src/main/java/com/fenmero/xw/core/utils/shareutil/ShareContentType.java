/*
 * MIME type strings for share content; with SOURCE retention, the allowed values are checked only
 * by tooling at build time.
 */
package com.fenmero.xw.core.utils.shareutil;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件共享类型
 */
@StringDef({ShareContentType.TEXT, ShareContentType.IMAGE, ShareContentType.AUDIO, ShareContentType.VIDEO, ShareContentType.FILE})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {
    String TEXT = "text/plain";  //文字
    String IMAGE = "image/*"; //照片
    String AUDIO = "audio/*";
    String VIDEO = "video/*";
    // Matches any MIME type.
    String FILE = "*/*";//文件
}
