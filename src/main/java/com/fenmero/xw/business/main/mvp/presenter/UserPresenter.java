/*
 * Loads the current user's profile through UserInfoUtil and passes its data part to the user view.
 * The injected fields are only held here, and they are released in onDestroy.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.xw.business.main.mvp.contract.UserContract;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.model.usermodel.UserInfoUtil;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 我的: 获取当前用户的个人信息 (friend/me)
 */
@FragmentScope
public class UserPresenter extends BasePresenter<UserContract.Model, UserContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public UserPresenter(UserContract.Model model, UserContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Each call starts a new lookup, and the view is updated only from the success callback.
     */
    public void requestUserData() {
        UserInfoUtil.create().getUserInfo(new UserInfoUtil.CallBackListener() {
            @Override
            public void success(ContactMySelfEntivity result) {
                // The update is skipped when the view has been detached or the result carries no
                // data.
                if (mRootView != null && result.getData() != null) {
                    mRootView.userDataCallBack(result.getData());
                }
            }

            @Override
            public void error() {
            }
        });
    }
}
