// Stand-in for MVPArms 2.5 (com.jess.arms, not served): the IRepositoryManager of the app component, over the application.
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

public final class RepositoryManager implements IRepositoryManager {
    private final Application mApplication;

    public RepositoryManager(Application application) {
        this.mApplication = application;
    }

    @Override
    public Context getContext() {
        return mApplication;
    }
}
