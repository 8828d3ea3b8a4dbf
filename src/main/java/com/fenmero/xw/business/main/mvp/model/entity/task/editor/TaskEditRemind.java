/*
 * Holds the reminders of one task, identified by taskid, with each reminder reduced to recid,
 * repeattype, aheadtype and aheadvalue.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

import java.util.List;

public class TaskEditRemind {

    /**
     * taskid :
     * reminders : [{"recid":"","repeattype":0,"aheadtype":"","aheadvalue":0}]
     */

    private String taskid;
    private List<RemindersBean> reminders;

    public String getTaskid() {
        return taskid;
    }

    public TaskEditRemind setTaskid(String taskid) {
        this.taskid = taskid;
        return this;
    }

    /**
     * Returns null until setReminders is called; no empty list is created here.
     */
    public List<RemindersBean> getReminders() {
        return reminders;
    }

    public TaskEditRemind setReminders(List<RemindersBean> reminders) {
        this.reminders = reminders;
        return this;
    }

    /**
     * Holds the same four fields that TaskNewEntivity.RemindersBean serializes, so a reminder can
     * be copied across field by field. Its recname, select and creator are left behind.
     */
    public static class RemindersBean {
        /**
         * recid :
         * repeattype : 0
         * aheadtype :
         * aheadvalue : 0
         */

        private String recid;
        private int repeattype;
        private String aheadtype;
        private int aheadvalue;

        public String getRecid() {
            return recid;
        }

        public RemindersBean setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public int getRepeattype() {
            return repeattype;
        }

        public RemindersBean setRepeattype(int repeattype) {
            this.repeattype = repeattype;
            return this;
        }

        public String getAheadtype() {
            return aheadtype;
        }

        public RemindersBean setAheadtype(String aheadtype) {
            this.aheadtype = aheadtype;
            return this;
        }

        public int getAheadvalue() {
            return aheadvalue;
        }

        public RemindersBean setAheadvalue(int aheadvalue) {
            this.aheadvalue = aheadvalue;
            return this;
        }
    }
}
