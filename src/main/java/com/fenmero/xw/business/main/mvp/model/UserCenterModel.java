/*
 * Fragment-scoped model behind UserCenterContract.Model. It holds the repository manager through
 * its superclass and Gson and Application as injected fields, and releases both when destroyed.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;

import javax.inject.Inject;

@FragmentScope
public class UserCenterModel extends BaseModel implements UserCenterContract.Model {
    /**
     * Not private, so UserCenterModel_MembersInjector can assign it directly.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UserCenterModel(IRepositoryManager repositoryManager)
    {
        super(repositoryManager);
    }

    /**
     * Nulling both fields after the superclass teardown means later calls that touch mGson or
     * mApplication on this model fail.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
