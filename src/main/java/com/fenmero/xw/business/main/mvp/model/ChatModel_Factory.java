/*
 * Builds ChatModel instances on demand. get() pulls a repository manager from its provider for the
 * constructor, then fills the two injected fields through the static setters of
 * ChatModel_MembersInjector. Each get() call asks every provider again, so instances share a Gson
 * or Application only if those providers return the same one. create() wires the three providers.
 * newChatModel() builds an instance with no field injection.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatModel_Factory implements Factory<ChatModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChatModel get() {
    // The instance must exist before its fields can be set, so constructor injection always comes
    // before the two setters.
    ChatModel instance = new ChatModel(repositoryManagerProvider.get());
    ChatModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChatModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChatModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChatModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * An instance built here keeps mGson and mApplication null until some caller injects them.
   */
  public static ChatModel newChatModel(IRepositoryManager repositoryManager) {
    return new ChatModel(repositoryManager);
  }
}
