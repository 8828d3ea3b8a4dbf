package com.fenmero.xw.core.xg;

/**
 * 上传结果事件: 上传完成后的 JSON 字符串, 由商城页传给前端 setImages
 */
public class UploadResultEventBus {
    private String str;

    public UploadResultEventBus(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
