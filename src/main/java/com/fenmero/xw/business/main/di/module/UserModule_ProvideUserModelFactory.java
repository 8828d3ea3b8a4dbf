/*
 * Turns UserModule.provideUserModel into a Factory: get() pulls a UserModel from the supplied
 * provider, passes it through the module and refuses a null result.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.UserContract;
import com.fenmero.xw.business.main.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserModelFactory implements Factory<UserContract.Model> {
  private final UserModule module;

  private final Provider<UserModel> modelProvider;

  public UserModule_ProvideUserModelFactory(UserModule module,
      Provider<UserModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserContract.Model get() {
    // A null from the module makes checkNotNull throw a NullPointerException with this message
    // rather than returning null to the caller.
    return Preconditions.checkNotNull(module.provideUserModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideUserModelFactory create(UserModule module,
      Provider<UserModel> modelProvider) {
    return new UserModule_ProvideUserModelFactory(module, modelProvider);
  }

  /**
   * Static variant for callers that already hold a UserModel; it applies the same null check
   * without a provider.
   */
  public static UserContract.Model proxyProvideUserModel(UserModule instance,
      UserModel model) {
    return Preconditions.checkNotNull(instance.provideUserModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
