/*
 * Fills the injected fields of an existing ProjectModel. injectMembers reads Gson and then
 * Application from its providers and assigns them through the static setters. ProjectModel_Factory
 * also calls those setters right after construction. This only compiles because ProjectModel
 * declares both fields package-visible in this package.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectModel_MembersInjector implements MembersInjector<ProjectModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ProjectModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ProjectModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ProjectModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Repeating this on the same model replaces both fields with new provider values.
   */
  @Override
  public void injectMembers(ProjectModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ProjectModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ProjectModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
