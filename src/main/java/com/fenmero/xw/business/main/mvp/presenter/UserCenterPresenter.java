/*
 * Loads the current user's profile into the view and forwards profile edits. requestData returns
 * at once when no user id is stored. Otherwise it starts a language request and fetches user info,
 * passing the result's data to the view on success and ignoring errors. alterData hands the edited
 * bean to UpdateUserInfo with a listener that does nothing, so the view is never told whether the
 * update worked.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.usercenter.UpdateUserInfo;
import com.fenmero.xw.business.main.mvp.model.usermodel.LanguageFetch;
import com.fenmero.xw.business.main.mvp.model.usermodel.UserInfoUtil;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class UserCenterPresenter extends BasePresenter<UserCenterContract.Model, UserCenterContract.View> {
    /**
     * The four injected fields are set after construction by the matching members injector, and
     * onDestroy clears all of them.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public UserCenterPresenter(UserCenterContract.Model model, UserCenterContract.View rootView) {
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

    public void requestData() {
        SpUserTable spUserTable = SpUserTable.getInstance();
        // An empty or null user id stops the request before any language or profile call is made.
        if (TextUtils.isEmpty(spUserTable.getUserId())) return;
        // The language request is started here with a null argument and runs separately from the
        // profile fetch below.
        LanguageFetch.getInstance().requestLanguage(null);
        UserInfoUtil.create().getUserInfo(new UserInfoUtil.CallBackListener() {
            @Override
            public void success(ContactMySelfEntivity entivity) {
                if (mRootView != null) {
                    // getData() is passed on without a check, so the view must handle whatever it
                    // returns.
                    mRootView.fetchData(entivity.getData());
                }
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * The result of the update is not passed to the view, and no profile refresh is triggered
     * here.
     */
    public void alterData(ContactMySelfEntivity.DataBean dataBean) {
        UpdateUserInfo.create().alterData(dataBean,
                new UpdateUserInfo.UpdateUserListener() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void error() {

                    }
                });
    }

}
