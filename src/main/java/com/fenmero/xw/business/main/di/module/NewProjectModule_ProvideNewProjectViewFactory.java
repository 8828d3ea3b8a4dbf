/*
 * Presents NewProjectModule.provideNewProjectView as a Factory for NewProjectContract.View; the
 * module is its only input and nothing is cached between calls.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.NewProjectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewProjectModule_ProvideNewProjectViewFactory implements Factory<NewProjectContract.View> {
  private final NewProjectModule module;

  public NewProjectModule_ProvideNewProjectViewFactory(NewProjectModule module) {
    this.module = module;
  }

  @Override
  public NewProjectContract.View get() {
    // Throws NullPointerException with the given message if the module yields null, so whatever
    // receives the View never sees null.
    return Preconditions.checkNotNull(module.provideNewProjectView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NewProjectModule_ProvideNewProjectViewFactory create(NewProjectModule module) {
    return new NewProjectModule_ProvideNewProjectViewFactory(module);
  }

  public static NewProjectContract.View proxyProvideNewProjectView(NewProjectModule instance) {
    return Preconditions.checkNotNull(instance.provideNewProjectView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
