/*
 * Models a list of repeat-reminder options. A holder wraps a list of entries, each with an id, a
 * display name, an integer repeat code and a selection flag, and the entry setters return the
 * entry for chaining.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.remind;

import java.util.List;

//重复提醒 实体类
public class ReatRequestEntivity {


    /**
     * Null until setData runs, so getData may return null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String recid;
        private String recname;
        private int repeattype;
        /**
         * False by default; each entry keeps its own flag, and nothing here limits selection to
         * one entry.
         */
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public DataBean setSelect(boolean select) {
            this.select = select;
            return this;
        }

        public String getRecid() {
            return recid;
        }

        public DataBean setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public String getRecname() {
            return recname;
        }

        public DataBean setRecname(String recname) {
            this.recname = recname;
            return this;
        }

        public int getRepeattype() {
            return repeattype;
        }

        public DataBean setRepeattype(int repeattype) {
            this.repeattype = repeattype;
            return this;
        }
    }
}
