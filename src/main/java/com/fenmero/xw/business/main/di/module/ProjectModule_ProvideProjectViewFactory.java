/*
 * Presents ProjectModule.provideProjectView as a Factory for ProjectContract.View, with the module
 * as its only input.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.ProjectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProjectModule_ProvideProjectViewFactory implements Factory<ProjectContract.View> {
  private final ProjectModule module;

  public ProjectModule_ProvideProjectViewFactory(ProjectModule module) {
    this.module = module;
  }

  @Override
  public ProjectContract.View get() {
    // Each call goes back to the module; a null View is turned into a NullPointerException
    // carrying the given message rather than returned.
    return Preconditions.checkNotNull(module.provideProjectView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProjectModule_ProvideProjectViewFactory create(ProjectModule module) {
    return new ProjectModule_ProvideProjectViewFactory(module);
  }

  /**
   * Lets a caller that holds a ProjectModule get the checked View without building a factory.
   */
  public static ProjectContract.View proxyProvideProjectView(ProjectModule instance) {
    return Preconditions.checkNotNull(instance.provideProjectView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
