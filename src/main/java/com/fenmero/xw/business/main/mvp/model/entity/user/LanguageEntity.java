/*
 * Holds the list of selectable languages, each an int id with a display name.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

import java.util.List;

/**
 * 语言列表 (basedata/language)
 * data : [{"recid":1,"recname":"普通话"}]
 */
public class LanguageEntity {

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
        /**
         * The profile stores chosen languages as one comma-separated id string, so ids 1 and 3
         * from this list would be written there as "1,3".
         */
        private int recid;
        private String recname;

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
    }
}
