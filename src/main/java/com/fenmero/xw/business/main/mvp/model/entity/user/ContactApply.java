/*
 * Holds pending friend applications, each with the applicant's record id, name, company and avatar
 * image. Each entry also has a flag the client sets once the application is accepted. There is no
 * message field, only the status code and the list.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

import java.util.List;

/**
 * 好友申请列表 (friend/applylist)
 * data : [{"recid":"","realname":"","company":"","headimage":""}]
 */
public class ContactApply {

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
        private String recid;
        private String realname;
        private String company;
        private String headimage;
        //本地: 已同意
        private boolean apply;

        /**
         * The apply flag above starts false for each entry and is not in the server sample, so
         * every application shows as unaccepted until code sets it.
         */
        public String getRecid() {
            return recid;
        }

        public void setRecid(String recid) {
            this.recid = recid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public boolean isApply() {
            return apply;
        }

        public void setApply(boolean apply) {
            this.apply = apply;
        }
    }
}
