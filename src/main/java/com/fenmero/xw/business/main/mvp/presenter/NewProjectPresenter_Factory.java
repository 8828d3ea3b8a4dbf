/*
 * Creates NewProjectPresenter instances for Dagger. get builds a presenter from the model and view
 * providers, then sets its four injected fields through the static setters of
 * NewProjectPresenter_MembersInjector. create simply wraps the six providers in a new factory.
 * newNewProjectPresenter runs only the constructor and leaves the injected fields null.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fenmero.xw.business.main.mvp.contract.NewProjectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewProjectPresenter_Factory implements Factory<NewProjectPresenter> {
  /**
   * The providers are stored as given, and no value is pulled from them until get is called.
   */
  private final Provider<NewProjectContract.Model> modelProvider;

  private final Provider<NewProjectContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public NewProjectPresenter_Factory(
      Provider<NewProjectContract.Model> modelProvider,
      Provider<NewProjectContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Every call constructs a new presenter and asks all six providers again. Fields are injected
   * after construction, in the same order as NewProjectPresenter_MembersInjector.injectMembers, so
   * they are null while the constructor runs.
   */
  @Override
  public NewProjectPresenter get() {
    NewProjectPresenter instance = new NewProjectPresenter(modelProvider.get(), rootViewProvider.get());
    NewProjectPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    NewProjectPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    NewProjectPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    NewProjectPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to calling the constructor; it exists as a static entry point taking the same six
   * providers in the same order.
   */
  public static NewProjectPresenter_Factory create(
      Provider<NewProjectContract.Model> modelProvider,
      Provider<NewProjectContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new NewProjectPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider);
  }

  /**
   * Applies only the constructor arguments. mErrorHandler, mApplication, mImageLoader and
   * mAppManager stay null until something injects them separately.
   */
  public static NewProjectPresenter newNewProjectPresenter(
      NewProjectContract.Model model, NewProjectContract.View rootView) {
    return new NewProjectPresenter(model, rootView);
  }
}
