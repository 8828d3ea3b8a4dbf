// Stand-in for MVPArms 2.5 (com.jess.arms, not served): the app-wide manager injected into presenters
// (they only hold it), one instance per process.
package com.jess.arms.integration;

public final class AppManager {
    private static volatile AppManager sAppManager;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }
}
