/*
 * Holds the list of expertise areas offered for selection, each with an int id, a name and an int
 * recorder value.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user.setting;

import java.util.List;

/**
 * 擅长领域 (account/expertises)
 * data : [{"recid":1,"recname":"婚姻家庭","recorder":1}]
 */
public class Expertises {

    private int success;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int recid;
        /**
         * The name is in recname here but in title inside the profile's expertise entries and the
         * case folders, so moving an area between them needs that field mapped.
         */
        private String recname;
        private int recorder;

        public int getRecid() {
            return recid;
        }

        public void setRecid(int recid) {
            this.recid = recid;
        }

        public String getRecname() {
            return recname;
        }

        public void setRecname(String recname) {
            this.recname = recname;
        }

        public int getRecorder() {
            return recorder;
        }

        public void setRecorder(int recorder) {
            this.recorder = recorder;
        }
    }
}
