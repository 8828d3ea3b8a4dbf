/*
 * Wraps a list of stage entries, each holding a stage type, branch status, stage id and name. data
 * stays null until setData is called, so callers must check it before iterating.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import java.util.List;

public class ChatTabTitleEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Entry setters return this so one expression can fill an entry, while the outer setData
     * returns void.
     */
    public static class DataBean {
        private int stagetype;
        private int branchstatus;
        private int stageid;
        private String stagename;

        public int getStagetype() {
            return stagetype;
        }

        public DataBean setStagetype(int stagetype) {
            this.stagetype = stagetype;
            return this;
        }

        public int getBranchstatus() {
            return branchstatus;
        }

        public DataBean setBranchstatus(int branchstatus) {
            this.branchstatus = branchstatus;
            return this;
        }

        public int getStageid() {
            return stageid;
        }

        public DataBean setStageid(int stageid) {
            this.stageid = stageid;
            return this;
        }

        public String getStagename() {
            return stagename;
        }

        public DataBean setStagename(String stagename) {
            this.stagename = stagename;
            return this;
        }
    }
}
