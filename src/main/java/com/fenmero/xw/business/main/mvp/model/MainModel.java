/*
 * Activity-scoped model for MainContract.Model: the constructor gives the repository manager to
 * BaseModel, and Gson and the Application are injected into fields afterwards. Both are cleared
 * when the model is destroyed.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmero.xw.business.main.mvp.contract.MainContract;

import javax.inject.Inject;

@ActivityScope
public class MainModel  extends BaseModel implements MainContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base class tears down first. Nulling the two fields afterwards leaves the destroyed
        // model with no reference to the Application or Gson.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
