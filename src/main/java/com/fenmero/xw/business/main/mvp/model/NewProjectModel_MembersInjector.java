/*
 * Assigns the Gson and Application fields of an already built NewProjectModel. injectMembers draws
 * one value from each provider and hands it to the static setters. NewProjectModel_Factory calls
 * the same setters directly, with no injector instance. Writing instance fields from here requires
 * both fields to be reachable inside this package.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewProjectModel_MembersInjector implements MembersInjector<NewProjectModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public NewProjectModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NewProjectModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new NewProjectModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set before Application. Calling this again on the same model overwrites both fields
   * with whatever the providers return then.
   */
  @Override
  public void injectMembers(NewProjectModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(NewProjectModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(NewProjectModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
