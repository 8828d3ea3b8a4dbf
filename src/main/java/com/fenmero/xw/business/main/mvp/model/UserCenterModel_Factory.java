/*
 * Supplies UserCenterModel instances for Dagger. get builds the model from the repository manager
 * and then writes its Gson and Application fields via the static setters of
 * UserCenterModel_MembersInjector. Every get queries all three providers again, so whether a model
 * is shared is decided by the providers handed to create.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCenterModel_Factory implements Factory<UserCenterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserCenterModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Injection into fields follows construction, so the UserCenterModel constructor sees mGson and
   * mApplication still unassigned by injection.
   */
  @Override
  public UserCenterModel get() {
    UserCenterModel instance = newUserCenterModel(repositoryManagerProvider.get());
    UserCenterModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UserCenterModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static UserCenterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UserCenterModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the repository manager is needed here. The other dependencies arrive later as fields.
   */
  public static UserCenterModel newUserCenterModel(IRepositoryManager repositoryManager) {
    return new UserCenterModel(repositoryManager);
  }
}
