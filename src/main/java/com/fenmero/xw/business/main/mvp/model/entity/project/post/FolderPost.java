/*
 * Gathers a folder request: the project id, project type and stage id as strings, plus a list of
 * clients and a list of litigants. The two nested beans share the same shape, a client id, a name
 * and an isnew flag. They are still distinct classes, so an entry of one cannot be placed in the
 * other list. Every setter returns its own instance, so the outer object and each entry can be
 * built in one chained expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.post;

import java.io.Serializable;
import java.util.List;

public class FolderPost implements Serializable {
    private String projectid;
    private String projecttype;
    private String stageid;
    private List<ClientsBean> clients;
    private List<LitigantsBean> litigants;

    public String getProjectid() {
        return projectid;
    }

    public FolderPost setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public FolderPost setProjecttype(String projecttype) {
        this.projecttype = projecttype;
        return this;
    }

    public String getStageid() {
        return stageid;
    }

    public FolderPost setStageid(String stageid) {
        this.stageid = stageid;
        return this;
    }

    public List<ClientsBean> getClients() {
        return clients;
    }

    /**
     * Keeps the passed list itself, so adding entries to it afterwards changes what this object
     * holds.
     */
    public FolderPost setClients(List<ClientsBean> clients) {
        this.clients = clients;
        return this;
    }

    public List<LitigantsBean> getLitigants() {
        return litigants;
    }

    /**
     * Passing null leaves getLitigants returning null rather than an empty list.
     */
    public FolderPost setLitigants(List<LitigantsBean> litigants) {
        this.litigants = litigants;
        return this;
    }

    public static class ClientsBean implements Serializable {
        /**
         * clientid : string
         * name : string
         * isnew : true
         */

        private String clientid;
        private String name;
        /**
         * isnew is false unless setIsnew(true) is called, and its getter is named isIsnew.
         */
        private boolean isnew;

        public boolean isIsnew() {
            return isnew;
        }

        public ClientsBean setIsnew(boolean isnew) {
            this.isnew = isnew;
            return this;
        }

        public String getClientid() {
            return clientid;
        }

        public ClientsBean setClientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public String getName() {
            return name;
        }

        public ClientsBean setName(String name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Has the same fields and chaining setters as ClientsBean, but is kept as its own type for the
     * litigants list.
     */
    public static class LitigantsBean implements Serializable {
        /**
         * clientid : string
         * name : string
         * isnew : true
         */

        private String clientid;
        private String name;
        private boolean isnew;

        public boolean isIsnew() {
            return isnew;
        }

        public LitigantsBean setIsnew(boolean isnew) {
            this.isnew = isnew;
            return this;
        }

        public String getClientid() {
            return clientid;
        }

        public LitigantsBean setClientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public String getName() {
            return name;
        }

        public LitigantsBean setName(String name) {
            this.name = name;
            return this;
        }
    }
}
