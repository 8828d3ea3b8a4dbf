/*
 * Models a list of reminder lead-time options. An outer holder wraps a list of entries, and each
 * entry has an id, a display name, two integer codes and a selection flag. Entry setters return
 * the entry, so several fields can be set in one chained expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.remind;

import java.util.List;

//提前量 实体类
public class Aheadtype {

    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * recid : 2f89d0523ee611e9877300000000a0e0
         * recname : 准时提醒
         * aheadtype : 1
         * aheadvalue : 0
         * select : true
         */

        private String recid;
        private String recname;
        private int aheadtype;
        private int aheadvalue;
        /**
         * Defaults to false and marks whether this option is chosen; nothing here keeps only one
         * entry selected.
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

        public int getAheadtype() {
            return aheadtype;
        }

        public DataBean setAheadtype(int aheadtype) {
            this.aheadtype = aheadtype;
            return this;
        }

        public int getAheadvalue() {
            return aheadvalue;
        }

        public DataBean setAheadvalue(int aheadvalue) {
            this.aheadvalue = aheadvalue;
            return this;
        }
    }
}
