package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fenmero.xw.business.main.mvp.contract.TaskListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TaskListPresenter_Factory implements Factory<TaskListPresenter> {
  // Each provider is read on every get(), so each call builds a fresh presenter.
  private final Provider<TaskListContract.Model> modelProvider;

  private final Provider<TaskListContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public TaskListPresenter_Factory(Provider<TaskListContract.Model> modelProvider,
      Provider<TaskListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Constructor first, then the four fields. The fields are independent, so their order does not
  // matter, and none is set during construction.
  @Override
  public TaskListPresenter get() {
    // The model and view are fetched from their providers at this call.
    TaskListPresenter instance = new TaskListPresenter(modelProvider.get(), rootViewProvider.get());
    TaskListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    TaskListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    TaskListPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    TaskListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static TaskListPresenter_Factory create(
      Provider<TaskListContract.Model> modelProvider,
      Provider<TaskListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    return new TaskListPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  // Builds without member injection, so the four @Inject fields stay null.
  public static TaskListPresenter newTaskListPresenter(TaskListContract.Model model,
      TaskListContract.View rootView) {
    return new TaskListPresenter(model, rootView);
  }
}
