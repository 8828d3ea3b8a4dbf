/*
 * Mutable bean for the personal info response, nested three levels deep. The envelope carries code
 * and msg, its data wraps a user object, and that user holds the id, names, mobile, avatar and
 * balance. Reaching a field means walking getData().getUser() and checking each step, since an
 * absent key leaves that level null.
 */
package com.fenmero.xw.business.main.mvp.model.entity.bean;

/**
 * 商城个人信息返回 (api/index/user): {code, msg, data: {user: {...}}}
 */
public class UserinfoBean {

    /**
     * code : 1
     * msg :
     * data : {"user":{"id":1,"username":"13000000000","nickname":"string","mobile":"13000000000","avatar":"string","money":"0.00"}}
     */

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only wraps the user object; the sample response places every profile field under the user
     * key.
     */
    public static class DataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Static nested class, so a JSON mapper can instantiate it on its own; id is an int that
         * defaults to 0 when absent, and the other fields are strings.
         */
        public static class UserBean {
            /**
             * id : 1
             * username : 13000000000
             * nickname : string
             * mobile : 13000000000
             * avatar : string
             * money : 0.00 (余额)
             */

            private int id;
            private String username;
            private String nickname;
            private String mobile;
            private String avatar;
            /**
             * Balance kept as text so the two-decimal form survives: the sample 0.00 stays 0.00,
             * while parsing it to a double and printing it would give 0.0.
             */
            private String money;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
