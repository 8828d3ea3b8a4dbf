/*
 * Adapts GlobalSearchModule.provideGlobalSearchModel to a Factory: each get() obtains a
 * GlobalSearchModel from the provider, hands it to the module, and null-checks the result. The
 * static create and proxy methods offer the same call as a reusable factory or as a single direct
 * call.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.GlobalSearchContract;
import com.fenmero.xw.business.main.mvp.model.GlobalSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalSearchModule_ProvideGlobalSearchModelFactory implements Factory<GlobalSearchContract.Model> {
  private final GlobalSearchModule module;

  private final Provider<GlobalSearchModel> modelProvider;

  public GlobalSearchModule_ProvideGlobalSearchModelFactory(GlobalSearchModule module,
      Provider<GlobalSearchModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public GlobalSearchContract.Model get() {
    // The model provider is asked on every get(), so whether instances repeat depends on that
    // provider, not on this class.
    return Preconditions.checkNotNull(module.provideGlobalSearchModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlobalSearchModule_ProvideGlobalSearchModelFactory create(GlobalSearchModule module,
      Provider<GlobalSearchModel> modelProvider) {
    return new GlobalSearchModule_ProvideGlobalSearchModelFactory(module, modelProvider);
  }

  public static GlobalSearchContract.Model proxyProvideGlobalSearchModel(GlobalSearchModule instance,
      GlobalSearchModel model) {
    return Preconditions.checkNotNull(instance.provideGlobalSearchModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
