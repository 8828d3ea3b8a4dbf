/*
 * Adapts UserCenterModule.provideUserCenterView to a Factory; since that method returns the view
 * stored by the module's constructor, get hands back that same object every time.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserCenterModule_ProvideUserCenterViewFactory implements Factory<UserCenterContract.View> {
  private final UserCenterModule module;

  public UserCenterModule_ProvideUserCenterViewFactory(UserCenterModule module) {
    this.module = module;
  }

  @Override
  public UserCenterContract.View get() {
    // A module built with a null view makes this throw NullPointerException on the first request
    // instead of returning null.
    return Preconditions.checkNotNull(module.provideUserCenterView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserCenterModule_ProvideUserCenterViewFactory create(UserCenterModule module) {
    return new UserCenterModule_ProvideUserCenterViewFactory(module);
  }

  public static UserCenterContract.View proxyProvideUserCenterView(UserCenterModule instance) {
    return Preconditions.checkNotNull(instance.provideUserCenterView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
