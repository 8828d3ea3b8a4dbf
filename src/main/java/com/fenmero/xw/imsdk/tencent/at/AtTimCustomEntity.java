/*
 * Models a group mention message: a type string and a list of mentioned users, each holding a user
 * id and a user name. The nested bean's setters return this for chaining, while the outer setters
 * return void. The sample in the javadoc also shows an entry whose id stands for mentioning all
 * members.
 */
package com.fenmero.xw.imsdk.tencent.at;

import java.util.List;

public class AtTimCustomEntity {

    /**
     * type : group_at
     * atlist : [{"userid":"","username":""},{"userid":"@TIM#ALL","username":"全体成员"}]
     */
    private String type;
    private List<AtlistBean> atlist;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AtlistBean> getAtlist() {
        return atlist;
    }

    public void setAtlist(List<AtlistBean> atlist) {
        this.atlist = atlist;
    }

    /**
     * Static nested class, so its instances can be created without an outer AtTimCustomEntity.
     */
    public static class AtlistBean {

        private String userid;
        private String username;

        public String getUserid() {
            return userid;
        }

        public AtlistBean setUserid(String userid) {
            this.userid = userid;
            return this;
        }

        public String getUsername() {
            return username;
        }

        public AtlistBean setUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
