/*
 * Carries the standard stages of a project type, each with an id, a name and a sort position, plus
 * two flags the client sets itself: whether a stage is selected and whether the user created it.
 * The same shape is reused to hand the chosen stages back, so the local flags travel with the
 * server fields. Both levels implement Serializable.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.request;

import java.io.Serializable;
import java.util.List;

/**
 * 项目类型下的标准阶段 (project/stages) 的返回; 选好阶段后也用它把选中的阶段发回项目页
 */
public class ProjectStagesRequestEntivity implements Serializable {

    /**
     * success : 1
     * data : [{"stageid":1,"stagename":"一审","order":1}]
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

    public static class DataBean implements Serializable {
        /**
         * stageid : 1
         * stagename : 一审
         * order : 1
         */

        private int stageid;
        private String stagename;
        /**
         * Sort position from the server; the sample shows the first stage with order 1.
         */
        private int order;
        private boolean select;//本地: 是否选中
        private boolean customStage;//本地: 是否自定义阶段

        public int getStageid() {
            return stageid;
        }

        public void setStageid(int stageid) {
            this.stageid = stageid;
        }

        public String getStagename() {
            return stagename;
        }

        public void setStagename(String stagename) {
            this.stagename = stagename;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * The flag is false on a new entry, so every stage starts unselected until this is called.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isCustomStage() {
            return customStage;
        }

        public void setCustomStage(boolean customStage) {
            this.customStage = customStage;
        }
    }
}
