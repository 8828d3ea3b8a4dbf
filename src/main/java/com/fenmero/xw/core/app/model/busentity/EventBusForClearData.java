/*
 * Holds one boolean, isclear, which is false until set; the setter returns this so calls can
 * chain.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForClearData {
    private boolean isclear;


    public boolean isIsclear() {
        return isclear;
    }

    public EventBusForClearData setIsclear(boolean isclear) {
        this.isclear = isclear;
        return this;
    }
}
