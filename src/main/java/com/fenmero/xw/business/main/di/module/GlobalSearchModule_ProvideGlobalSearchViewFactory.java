/*
 * Adapts GlobalSearchModule.provideGlobalSearchView to a Factory; get() and the static proxy both
 * return the module's stored view after a null check.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.GlobalSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalSearchModule_ProvideGlobalSearchViewFactory implements Factory<GlobalSearchContract.View> {
  private final GlobalSearchModule module;

  public GlobalSearchModule_ProvideGlobalSearchViewFactory(GlobalSearchModule module) {
    this.module = module;
  }

  @Override
  public GlobalSearchContract.View get() {
    // A module built with a null view surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideGlobalSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; nothing is read until get() runs.
   */
  public static GlobalSearchModule_ProvideGlobalSearchViewFactory create(GlobalSearchModule module) {
    return new GlobalSearchModule_ProvideGlobalSearchViewFactory(module);
  }

  public static GlobalSearchContract.View proxyProvideGlobalSearchView(GlobalSearchModule instance) {
    return Preconditions.checkNotNull(instance.provideGlobalSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
