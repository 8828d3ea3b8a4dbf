/*
 * Holds the user's qualification status as two int codes: the kind of qualification and how far
 * its review has gone.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user.setting;

/**
 * 资质认证进度 (account/authprocess)
 * authtype : 1 律师 2 实习律师 3 律师助理 (0 未认证)
 * authprocess : 0 未提交 1 审核中 2 已通过
 */
public class AuthProcess {

    private int success;
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ints start at 0 on a new object, which the code table reads as not certified and
         * not submitted, so an unset value looks like a real status.
         */
        private int authtype;
        private int authprocess;

        public int getAuthtype() {
            return authtype;
        }

        public void setAuthtype(int authtype) {
            this.authtype = authtype;
        }

        public int getAuthprocess() {
            return authprocess;
        }

        public void setAuthprocess(int authprocess) {
            this.authprocess = authprocess;
        }
    }
}
