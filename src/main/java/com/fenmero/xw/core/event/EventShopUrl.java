/*
 * Event object carrying a shop URL in a public, mutable field.
 */
package com.fenmero.xw.core.event;

public class EventShopUrl {
   public String url;

    public EventShopUrl(String u) {
        this.url = u;
    }
}
