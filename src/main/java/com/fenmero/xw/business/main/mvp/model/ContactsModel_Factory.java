/*
 * Produces ContactsModel instances. get() takes a repository manager from its provider for the
 * constructor, then sets mGson and mApplication through ContactsModel_MembersInjector's static
 * setters. Providers are queried anew on each get(), so whether instances share a Gson or
 * Application depends entirely on what the providers return. create() stores the three providers.
 * newContactsModel() skips field injection.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsModel_Factory implements Factory<ContactsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ContactsModel get() {
    // The constructor has to run before the field setters, because they need an existing instance
    // to write into.
    ContactsModel instance = new ContactsModel(repositoryManagerProvider.get());
    ContactsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ContactsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ContactsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ContactsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Instances built this way leave both injected fields null unless a caller sets them afterwards.
   */
  public static ContactsModel newContactsModel(IRepositoryManager repositoryManager) {
    return new ContactsModel(repositoryManager);
  }
}
