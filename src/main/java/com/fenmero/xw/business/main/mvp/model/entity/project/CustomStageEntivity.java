/*
 * Holds the response from saving a custom stage: a success flag, a message, and a DataBean with
 * the new stage's id, its order and a result code.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

/**
 * 添加自定义阶段 (project/savestage) 的返回
 */
public class CustomStageEntivity {

    /**
     * success : 1
     * message : 保存成功
     * data : {"stageid":101,"order":5,"result":1}
     */

    private int success;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stays null if the response has no data object; stageid and order are both ints set by the
     * server, e.g. 101 and 5 in the sample.
     */
    public static class DataBean {
        /**
         * stageid : 101
         * order : 5
         * result : 1
         */

        private int stageid;
        private int order;
        /**
         * result is a separate int from the outer success flag; both are 1 in the sample.
         */
        private int result;

        public int getStageid() {
            return stageid;
        }

        public void setStageid(int stageid) {
            this.stageid = stageid;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
