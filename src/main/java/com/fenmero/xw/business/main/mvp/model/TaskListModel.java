/*
 * Fragment-scoped model for TaskListContract.Model. It takes the repository manager in its
 * constructor and receives Gson and Application as injected fields, which it clears on destroy.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmero.xw.business.main.mvp.contract.TaskListContract;

import javax.inject.Inject;

@FragmentScope
public class TaskListModel extends BaseModel implements TaskListContract.Model {
    /**
     * Package-visible so TaskListModel_MembersInjector, in the same package, can write it.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TaskListModel(IRepositoryManager repositoryManager)
    {
        super(repositoryManager);
    }

    /**
     * The superclass teardown runs first, then both injected references are dropped. Any use of
     * either field afterwards meets null.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public void fetchTaskData()
    {

    }
}
