/*
 * Presents ProjectModule.provideProjectModel as a Factory for ProjectContract.Model. get takes a
 * ProjectModel from modelProvider and lets the module turn it into the Model. The static proxy
 * skips the provider and uses a model supplied by the caller.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.ProjectContract;
import com.fenmero.xw.business.main.mvp.model.ProjectModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProjectModule_ProvideProjectModelFactory implements Factory<ProjectContract.Model> {
  private final ProjectModule module;

  private final Provider<ProjectModel> modelProvider;

  public ProjectModule_ProvideProjectModelFactory(ProjectModule module,
      Provider<ProjectModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ProjectContract.Model get() {
    // No result is stored, so every call asks modelProvider again; a null from the module method
    // becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideProjectModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProjectModule_ProvideProjectModelFactory create(ProjectModule module,
      Provider<ProjectModel> modelProvider) {
    return new ProjectModule_ProvideProjectModelFactory(module, modelProvider);
  }

  public static ProjectContract.Model proxyProvideProjectModel(ProjectModule instance,
      ProjectModel model) {
    return Preconditions.checkNotNull(instance.provideProjectModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
