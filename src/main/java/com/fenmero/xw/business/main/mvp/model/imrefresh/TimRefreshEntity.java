/*
 * Holds the payload of a server refresh message sent over IM. It tells the client which screen to
 * refresh and which project or task the message concerns.
 */
package com.fenmero.xw.business.main.mvp.model.imrefresh;

/**
 * 服务器发出的 IM 自定义刷新消息 (desc "customermsg") 的扩展内容
 * type: 0 项目聊天 / 1 任务 / 2 项目首页; stagestatus: 1 已完成 / 2 重启
 */
public class TimRefreshEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int type;
        private String projectid;
        private String taskid;
        /**
         * Both codes are ints. A new object reads type 0 and stagestatus 0, and 0 is a listed type
         * but not a listed stage status.
         */
        private int stagestatus;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public int getStagestatus() {
            return stagestatus;
        }

        public void setStagestatus(int stagestatus) {
            this.stagestatus = stagestatus;
        }
    }
}
