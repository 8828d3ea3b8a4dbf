/*
 * Supplies TaskListModel instances for Dagger. get constructs the model with the repository
 * manager, then sets Gson and Application using the static setters of
 * TaskListModel_MembersInjector. All three providers are asked again on each get, so instance
 * sharing depends on the providers passed to create.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListModel_Factory implements Factory<TaskListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TaskListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Fields are set only after construction, so the TaskListModel constructor must not read mGson
   * or mApplication.
   */
  @Override
  public TaskListModel get() {
    TaskListModel instance = newTaskListModel(repositoryManagerProvider.get());
    TaskListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TaskListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TaskListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TaskListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Passes just the repository manager, matching the TaskListModel constructor.
   */
  public static TaskListModel newTaskListModel(IRepositoryManager repositoryManager) {
    return new TaskListModel(repositoryManager);
  }
}
