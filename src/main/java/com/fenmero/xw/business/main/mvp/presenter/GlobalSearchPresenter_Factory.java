/*
 * Creates GlobalSearchPresenter objects for Dagger from six stored providers. On each get(), the
 * model and view providers supply the constructor arguments, and the error handler, app manager,
 * image loader and application are assigned through GlobalSearchPresenter_MembersInjector. Every
 * call yields a new presenter and pulls one value from each provider, so whether those values are
 * shared depends on the providers alone.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fenmero.xw.business.main.mvp.contract.GlobalSearchContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlobalSearchPresenter_Factory implements Factory<GlobalSearchPresenter> {
  private final Provider<GlobalSearchContract.Model> modelProvider;

  private final Provider<GlobalSearchContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<Application> mApplicationProvider;

  public GlobalSearchPresenter_Factory(Provider<GlobalSearchContract.Model> modelProvider,
      Provider<GlobalSearchContract.View> rootViewProvider,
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
  public GlobalSearchPresenter get() {
    // Construction has to come first, because the injector writes into the object that the
    // constructor returns.
    GlobalSearchPresenter instance = new GlobalSearchPresenter(modelProvider.get(), rootViewProvider.get());
    // The four field assignments all run before the instance is handed back, so callers see the
    // presenter fully populated.
    GlobalSearchPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    GlobalSearchPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    GlobalSearchPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    GlobalSearchPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  // Equivalent to calling the constructor. No provider is queried until get() runs.
  public static GlobalSearchPresenter_Factory create(Provider<GlobalSearchContract.Model> modelProvider,
      Provider<GlobalSearchContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<AppManager> mAppManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<Application> mApplicationProvider) {
    return new GlobalSearchPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mAppManagerProvider, mImageLoaderProvider, mApplicationProvider);
  }

  // Builds a presenter directly from a model and a view, with no member injection, so its injected
  // fields remain null.
  public static GlobalSearchPresenter newGlobalSearchPresenter(GlobalSearchContract.Model model, GlobalSearchContract.View rootView) {
    return new GlobalSearchPresenter(model, rootView);
  }
}
