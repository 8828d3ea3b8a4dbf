/*
 * Sets the Gson and Application fields on a TaskListModel that already exists. injectMembers takes
 * one value from each provider and passes it to the static setters. TaskListModel_Factory calls
 * these setters itself during get. The setters depend on TaskListModel keeping both fields
 * package-visible.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskListModel_MembersInjector implements MembersInjector<TaskListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TaskListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TaskListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TaskListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is assigned before Application. A second call swaps in fresh provider values for both.
   */
  @Override
  public void injectMembers(TaskListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TaskListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TaskListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
