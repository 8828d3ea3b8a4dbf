/*
 * Builds ChatPresenter instances for Dagger. The six providers are stored at construction and are
 * queried on every get(): the model and view go to the presenter's constructor, and the other four
 * values are written into its fields through ChatPresenter_MembersInjector. Each get() creates a
 * new presenter and calls every provider once, so any reuse or scoping comes from the providers
 * themselves, not from this class.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fenmero.xw.business.main.mvp.contract.ChatContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final Provider<ChatContract.Model> modelProvider;

  private final Provider<ChatContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatPresenter_Factory(Provider<ChatContract.Model> modelProvider,
      Provider<ChatContract.View> rootViewProvider,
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
  public ChatPresenter get() {
    // The instance must exist before its fields can be injected, so the constructor arguments are
    // resolved first.
    ChatPresenter instance = new ChatPresenter(modelProvider.get(), rootViewProvider.get());
    // All four fields are set before get() returns, so a caller never receives a presenter whose
    // error handler, app manager, image loader or application is still unset.
    ChatPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ChatPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    ChatPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    ChatPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  // Static entry point that matches the constructor; it only stores the providers and calls none
  // of them.
  public static ChatPresenter_Factory create(Provider<ChatContract.Model> modelProvider,
      Provider<ChatContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<AppManager> mAppManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<Application> mApplicationProvider) {
    return new ChatPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mAppManagerProvider, mImageLoaderProvider, mApplicationProvider);
  }

  // Builds a presenter from ready values with no field injection, so its four injected fields stay
  // null unless the caller fills them.
  public static ChatPresenter newChatPresenter(ChatContract.Model model, ChatContract.View rootView) {
    return new ChatPresenter(model, rootView);
  }
}
