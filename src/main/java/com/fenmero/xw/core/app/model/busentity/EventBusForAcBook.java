/*
 * Holds two image file names, frontImgName and reverImgName. Both setters return this, so an
 * instance can be built as new EventBusForAcBook().setFrontImgName(a).setReverImgName(b).
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForAcBook {
    private String frontImgName;
    private String reverImgName;

    public String getFrontImgName() {
        return frontImgName;
    }

    public EventBusForAcBook setFrontImgName(String frontImgName) {
        this.frontImgName = frontImgName;
        return this;
    }

    public String getReverImgName() {
        return reverImgName;
    }

    public EventBusForAcBook setReverImgName(String reverImgName) {
        this.reverImgName = reverImgName;
        return this;
    }
}
