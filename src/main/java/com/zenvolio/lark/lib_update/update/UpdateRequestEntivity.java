/*
 * Holds the version-check reply that UpdateAppUtils parses from JSON with fastjson through these
 * getter and setter pairs; every field is kept as a String.
 */
package com.zenvolio.lark.lib_update.update;

public class UpdateRequestEntivity {

    private String enforceupdate;
    private String recid;
    /**
     * Relative path that UpdateAppUtils appends to its base file URL.
     */
    private String downloadurl;
    /**
     * Compared as an integer against the installed version code, so it must hold digits.
     */
    private String versioncode;
    private String versionname;

    public String getEnforceupdate() {
        return enforceupdate;
    }

    public void setEnforceupdate(String enforceupdate) {
        this.enforceupdate = enforceupdate;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
