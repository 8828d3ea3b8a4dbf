/*
 * Serializable wrapper around one claim string, which is null until set. setClaim returns this for
 * chaining.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.io.Serializable;

public class ProjectAddClaimEntivity implements Serializable {
    private String claim;

    public String getClaim() {
        return claim;
    }

    public ProjectAddClaimEntivity setClaim(String claim) {
        this.claim = claim;
        return this;
    }
}
