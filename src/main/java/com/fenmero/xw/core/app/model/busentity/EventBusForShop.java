/*
 * Holds one boolean, gomain, which is false until setGomain; that setter returns this for
 * chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForShop {
    private boolean gomain;

    public boolean isGomain() {
        return gomain;
    }

    public EventBusForShop setGomain(boolean gomain) {
        this.gomain = gomain;
        return this;
    }
}
