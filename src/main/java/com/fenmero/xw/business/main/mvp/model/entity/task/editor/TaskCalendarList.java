/*
 * Holds task calendar data grouped by day. Each top-level entry has a day string and the tasks
 * listed under it, and each task has its own start text and content. Nothing here parses the
 * strings, so callers that compare or sort times must do it themselves.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

import java.util.List;

/**
 * 任务日历 (task/tasklist): 按天分组的任务
 */
public class TaskCalendarList {

    /**
     * success : 1
     * data : [{"taskbegintime":"2020-05-06","tasks":[{"taskbegintime":"2020-05-06 10:00","taskcontent":"开庭"}]}]
     */

    private int success;
    private String message;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * In the sample this is day-only text, while the nested task's field of the same name also
         * carries hour and minute; the two must not be confused when matching tasks to a day.
         */
        private String taskbegintime;
        private List<TasksBean> tasks;

        public String getTaskbegintime() {
            return taskbegintime;
        }

        public void setTaskbegintime(String taskbegintime) {
            this.taskbegintime = taskbegintime;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public void setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
        }

        /**
         * Second level of the grouping; both of its fields are plain strings, the task's start
         * text and its content.
         */
        public static class TasksBean {
            private String taskbegintime;
            private String taskcontent;

            public String getTaskbegintime() {
                return taskbegintime;
            }

            public void setTaskbegintime(String taskbegintime) {
                this.taskbegintime = taskbegintime;
            }

            public String getTaskcontent() {
                return taskcontent;
            }

            public void setTaskcontent(String taskcontent) {
                this.taskcontent = taskcontent;
            }
        }
    }
}
