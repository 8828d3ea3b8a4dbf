/*
 * Wraps NewProjectModule's Model provider method in a Factory so that an injector can obtain a
 * NewProjectContract.Model on demand. get pulls a NewProjectModel from modelProvider and hands it
 * to module.provideNewProjectModel. The static proxy does the same with a model the caller already
 * has. Both paths reject a null result.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.NewProjectContract;
import com.fenmero.xw.business.main.mvp.model.NewProjectModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewProjectModule_ProvideNewProjectModelFactory implements Factory<NewProjectContract.Model> {
  private final NewProjectModule module;

  private final Provider<NewProjectModel> modelProvider;

  public NewProjectModule_ProvideNewProjectModelFactory(NewProjectModule module,
      Provider<NewProjectModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public NewProjectContract.Model get() {
    // Asks modelProvider again on every call, because this class stores no result between calls; a
    // null from the module method becomes a NullPointerException.
    return Preconditions.checkNotNull(module.provideNewProjectModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NewProjectModule_ProvideNewProjectModelFactory create(NewProjectModule module,
      Provider<NewProjectModel> modelProvider) {
    return new NewProjectModule_ProvideNewProjectModelFactory(module, modelProvider);
  }

  public static NewProjectContract.Model proxyProvideNewProjectModel(NewProjectModule instance,
      NewProjectModel model) {
    return Preconditions.checkNotNull(instance.provideNewProjectModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
