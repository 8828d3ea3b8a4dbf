/*
 * Assigns the Gson and Application fields of an already constructed GlobalSearchModel.
 * injectMembers() takes the values from stored providers, and the static setters take them as
 * arguments and are reused by GlobalSearchModel_Factory. Because the fields are package-private,
 * this class must share GlobalSearchModel's package.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalSearchModel_MembersInjector implements MembersInjector<GlobalSearchModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public GlobalSearchModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<GlobalSearchModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new GlobalSearchModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(GlobalSearchModel instance) {
    // Each call fetches fresh values from the providers, so injecting one instance twice
    // overwrites both fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(GlobalSearchModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(GlobalSearchModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
