/*
 * Builds ProjectPresenter instances for Dagger from six Providers, one per dependency. get() calls
 * the two-argument constructor with the model and view, then sets the four field dependencies
 * through ProjectPresenter_MembersInjector's static helpers. Each call to get() draws fresh values
 * from every provider and returns a new presenter. create is a static wrapper around the
 * constructor.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fenmero.xw.business.main.mvp.contract.ProjectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProjectPresenter_Factory implements Factory<ProjectPresenter> {
  private final Provider<ProjectContract.Model> modelProvider;

  private final Provider<ProjectContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ProjectPresenter_Factory(Provider<ProjectContract.Model> modelProvider,
      Provider<ProjectContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ProjectPresenter get() {
    // Field values are assigned only after construction, so the presenter's constructor cannot use
    // mErrorHandler, mApplication, mImageLoader or mAppManager.
    ProjectPresenter instance = new ProjectPresenter(modelProvider.get(), rootViewProvider.get());
    // The fields are set in the order error handler, application, image loader, app manager. This
    // matches injectMembers in the members injector.
    ProjectPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ProjectPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ProjectPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    ProjectPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ProjectPresenter_Factory create(Provider<ProjectContract.Model> modelProvider,
      Provider<ProjectContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    return new ProjectPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  // The presenter is built without field injection, so its four injected fields stay null unless
  // they are set separately.
  public static ProjectPresenter newProjectPresenter(ProjectContract.Model model,
      ProjectContract.View rootView) {
    return new ProjectPresenter(model, rootView);
  }
}
