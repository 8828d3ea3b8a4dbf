/*
 * Exposes UserCenterModule.provideUserCenterModel as a Factory for UserCenterContract.Model. The
 * module method returns its argument unchanged, so get returns the UserCenterModel that
 * modelProvider yields. The static proxy returns the model passed to it.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;
import com.fenmero.xw.business.main.mvp.model.UserCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserCenterModule_ProvideUserCenterModelFactory implements Factory<UserCenterContract.Model> {
  private final UserCenterModule module;

  private final Provider<UserCenterModel> modelProvider;

  public UserCenterModule_ProvideUserCenterModelFactory(UserCenterModule module,
      Provider<UserCenterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserCenterContract.Model get() {
    // modelProvider is queried on each call and nothing is stored here; a null from it triggers
    // NullPointerException with the message shown rather than a null Model.
    return Preconditions.checkNotNull(module.provideUserCenterModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserCenterModule_ProvideUserCenterModelFactory create(UserCenterModule module,
      Provider<UserCenterModel> modelProvider) {
    return new UserCenterModule_ProvideUserCenterModelFactory(module, modelProvider);
  }

  public static UserCenterContract.Model proxyProvideUserCenterModel(UserCenterModule instance,
      UserCenterModel model) {
    return Preconditions.checkNotNull(instance.provideUserCenterModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
