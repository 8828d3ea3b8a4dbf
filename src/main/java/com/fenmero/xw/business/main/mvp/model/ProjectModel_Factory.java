/*
 * Supplies ProjectModel instances for Dagger. get calls the ProjectModel constructor with the
 * repository manager, then fills mGson and mApplication through ProjectModel_MembersInjector's
 * static setters. Each get pulls fresh values from all three providers, so sharing of models
 * follows from the providers given to create.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectModel_Factory implements Factory<ProjectModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ProjectModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The two fields are written only after the constructor returns. Code run by the constructor
   * cannot rely on mGson or mApplication.
   */
  @Override
  public ProjectModel get() {
    ProjectModel instance = newProjectModel(repositoryManagerProvider.get());
    ProjectModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ProjectModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ProjectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ProjectModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Needs only the repository manager, the one dependency ProjectModel takes through its
   * constructor.
   */
  public static ProjectModel newProjectModel(IRepositoryManager repositoryManager) {
    return new ProjectModel(repositoryManager);
  }
}
