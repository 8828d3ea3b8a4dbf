/*
 * Creates GlobalSearchModel instances. get() obtains a repository manager from its provider for
 * the constructor, then assigns the Gson and Application fields through
 * GlobalSearchModel_MembersInjector's static setters. Every get() asks all three providers again,
 * so sharing of Gson or Application between instances follows the providers. create() stores the
 * providers. newGlobalSearchModel() builds an instance without any field injection.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalSearchModel_Factory implements Factory<GlobalSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public GlobalSearchModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public GlobalSearchModel get() {
    // Field assignment needs an instance, so the constructor call always precedes the two setters.
    GlobalSearchModel instance = new GlobalSearchModel(repositoryManagerProvider.get());
    GlobalSearchModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    GlobalSearchModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static GlobalSearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new GlobalSearchModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The returned model has null mGson and mApplication until something else injects them.
   */
  public static GlobalSearchModel newGlobalSearchModel(IRepositoryManager repositoryManager) {
    return new GlobalSearchModel(repositoryManager);
  }
}
