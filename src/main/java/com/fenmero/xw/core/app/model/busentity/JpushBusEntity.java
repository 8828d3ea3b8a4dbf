/*
 * Event payload carrying a single url string, set through a chaining setter.
 */
package com.fenmero.xw.core.app.model.busentity;

public class JpushBusEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public JpushBusEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}
