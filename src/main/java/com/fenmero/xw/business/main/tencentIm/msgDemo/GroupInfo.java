/*
 * Lazily created, process-wide singleton that is also an Observer; getInstance is synchronized so
 * concurrent first calls share one instance.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import java.util.Observable;
import java.util.Observer;

public class GroupInfo implements Observer {

    private static GroupInfo instance;

    private GroupInfo() {
    }

    public static synchronized GroupInfo getInstance() {
        if (instance == null) {
            instance = new GroupInfo();
        }
        return instance;
    }

    /**
     * Drops the shared instance, so the next getInstance call creates a fresh one.
     */
    public void clear() {
        if (instance == null) {
            return;
        }
        instance = null;
    }

    private void refresh() {
    }


    @Override
    public void update(Observable observable, Object data) {

    }

}
