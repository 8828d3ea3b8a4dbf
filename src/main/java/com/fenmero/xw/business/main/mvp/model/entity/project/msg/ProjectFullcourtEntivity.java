/*
 * Serializable record of a name, a phone and a rectype, all three kept as strings. Each setter
 * returns this, so a caller can write new ProjectFullcourtEntivity().setName(n).setPhone(p).
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.io.Serializable;

public class ProjectFullcourtEntivity implements Serializable {
    private String name;
    private String phone;
    /**
     * A String here, while ClientBean and LitigantBean hold rectype as an int.
     */
    private String rectype;

    public String getName() {
        return name;
    }

    public ProjectFullcourtEntivity setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ProjectFullcourtEntivity setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getRectype() {
        return rectype;
    }

    public ProjectFullcourtEntivity setRectype(String rectype) {
        this.rectype = rectype;
        return this;
    }
}
