package com.fenmero.xw.business.main.mvp.bean;

/**
 * 举报上传图片的返回: 与商城上传同一个接口同一个格式 {code, msg, data{url}}
 */
public class UploadBean extends com.fenmero.xw.business.main.mvp.model.entity.bean.UploadBean {
}
