/*
 * Holds a reply whose only stored part is a nested DataBean of three boolean flags for lawyer
 * member, host and manager roles. The equal, code and msg keys listed in the doc comment have no
 * fields in this class.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.permisson;

public class ProjectPmRequest {

    /**
     * equal : true
     * data : {"islawyermember":true,"islawyerhost":true,"islawyermanager":true}
     * code : 0
     * msg : string
     */


    private DataBean data;

    /**
     * Stays null until setData is called or a data object is filled in, so callers must check it
     * before reading any flag.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the three flags is a primitive boolean, so it reads false unless it has been set.
     */
    public static class DataBean {
        /**
         * islawyermember : true
         * islawyerhost : true
         * islawyermanager : true
         */


        private boolean islawyermember;
        private boolean islawyerhost;
        private boolean islawyermanager;

        public boolean isIslawyermember() {
            return islawyermember;
        }

        public void setIslawyermember(boolean islawyermember) {
            this.islawyermember = islawyermember;
        }

        public boolean isIslawyerhost() {
            return islawyerhost;
        }

        public void setIslawyerhost(boolean islawyerhost) {
            this.islawyerhost = islawyerhost;
        }

        public boolean isIslawyermanager() {
            return islawyermanager;
        }

        public void setIslawyermanager(boolean islawyermanager) {
            this.islawyermanager = islawyermanager;
        }
    }
}
