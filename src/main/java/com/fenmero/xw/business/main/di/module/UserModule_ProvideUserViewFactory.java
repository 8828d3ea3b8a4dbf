/*
 * Turns UserModule.provideUserView into a Factory whose get() returns the module's stored view;
 * the static proxy does the same as a one-off call.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserViewFactory implements Factory<UserContract.View> {
  private final UserModule module;

  public UserModule_ProvideUserViewFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserContract.View get() {
    // Throws NullPointerException with this message when the module was constructed with a null
    // view.
    return Preconditions.checkNotNull(module.provideUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; the view is read each time get() runs.
   */
  public static UserModule_ProvideUserViewFactory create(UserModule module) {
    return new UserModule_ProvideUserViewFactory(module);
  }

  public static UserContract.View proxyProvideUserView(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
