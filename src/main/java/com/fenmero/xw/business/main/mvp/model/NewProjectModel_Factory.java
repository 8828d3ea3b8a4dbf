/*
 * Supplies NewProjectModel instances for Dagger. get builds the model from the repository manager,
 * then sets its Gson and Application fields through the static setters of
 * NewProjectModel_MembersInjector. Every get call asks all three providers again, so whether
 * callers share one model or receive new ones depends on the providers passed to create.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewProjectModel_Factory implements Factory<NewProjectModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public NewProjectModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Construction comes before field assignment, so anything the NewProjectModel constructor runs
   * sees mGson and mApplication not yet set by injection.
   */
  @Override
  public NewProjectModel get() {
    NewProjectModel instance = newNewProjectModel(repositoryManagerProvider.get());
    NewProjectModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    NewProjectModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static NewProjectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new NewProjectModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Takes only the repository manager because Gson and Application reach the model as fields after
   * it is built.
   */
  public static NewProjectModel newNewProjectModel(IRepositoryManager repositoryManager) {
    return new NewProjectModel(repositoryManager);
  }
}
