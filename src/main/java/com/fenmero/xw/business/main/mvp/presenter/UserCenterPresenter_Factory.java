/*
 * Supplies UserCenterPresenter instances to Dagger. The constructor keeps six providers; get()
 * takes the model and view from two of them for the presenter's constructor, then uses
 * UserCenterPresenter_MembersInjector to set the four remaining fields from the others. A fresh
 * presenter results from every call, and every provider is consulted once per call, so reuse of
 * the injected objects is decided by the providers.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserCenterPresenter_Factory implements Factory<UserCenterPresenter> {
  private final Provider<UserCenterContract.Model> modelProvider;

  private final Provider<UserCenterContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<Application> mApplicationProvider;

  public UserCenterPresenter_Factory(Provider<UserCenterContract.Model> modelProvider,
      Provider<UserCenterContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<AppManager> mAppManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public UserCenterPresenter get() {
    // The presenter is constructed before injection, since the injector needs an existing instance
    // to write into.
    UserCenterPresenter instance = new UserCenterPresenter(modelProvider.get(), rootViewProvider.get());
    // Field injection is complete by the time get() returns, so no injected field is observed as
    // unset by the caller.
    UserCenterPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    UserCenterPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    UserCenterPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    UserCenterPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  // Static factory matching the constructor; storing the providers does not trigger any of them.
  public static UserCenterPresenter_Factory create(Provider<UserCenterContract.Model> modelProvider,
      Provider<UserCenterContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<AppManager> mAppManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<Application> mApplicationProvider) {
    return new UserCenterPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mAppManagerProvider, mImageLoaderProvider, mApplicationProvider);
  }

  // Creates a presenter from plain values with no member injection, so the four injected fields
  // stay null unless set afterwards.
  public static UserCenterPresenter newUserCenterPresenter(UserCenterContract.Model model, UserCenterContract.View rootView) {
    return new UserCenterPresenter(model, rootView);
  }
}
