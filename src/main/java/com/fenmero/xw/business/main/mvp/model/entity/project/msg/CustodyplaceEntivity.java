/*
 * Holds a single custodyplace string, which is null until set. Its setter returns this so it can
 * sit in a chain.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

public class CustodyplaceEntivity {
    private String custodyplace;

    public String getCustodyplace() {
        return custodyplace;
    }

    public CustodyplaceEntivity setCustodyplace(String custodyplace) {
        this.custodyplace = custodyplace;
        return this;
    }
}
