/*
 * Sets the Gson and Application fields of an existing ContactsModel. injectMembers() takes the
 * values from stored providers, and the static setters accept them directly and are shared with
 * ContactsModel_Factory. The targets are package-private fields, which ties this class to
 * ContactsModel's package.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsModel_MembersInjector implements MembersInjector<ContactsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ContactsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ContactsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ContactsModel instance) {
    // Both providers are asked on each call, so repeated injection into one instance replaces the
    // earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ContactsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ContactsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
