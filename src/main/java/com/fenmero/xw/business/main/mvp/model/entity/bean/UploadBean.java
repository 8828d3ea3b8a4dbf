/*
 * Mutable bean for the file upload response: an int code, a message, and a nested object holding
 * the uploaded file's url.
 */
package com.fenmero.xw.business.main.mvp.model.entity.bean;

/**
 * 商城文件上传 (api/common/upload) 的返回, code == 1 为成功
 */
public class UploadBean {

    /**
     * code : 1
     * msg : 上传成功
     * data : {"url":"https://…/uploads/20200506/xxx.jpg"}
     */

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Read through getData().getUrl(); data is null when the response omits it, so that chain
         * needs a null check first.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
