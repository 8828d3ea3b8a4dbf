/*
 * Adapts TaskListModule.provideUserView to a Factory producing TaskListContract.View; get() and
 * the static proxy both return the module's result after a non-null check.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.TaskListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskListModule_ProvideUserViewFactory implements Factory<TaskListContract.View> {
  private final TaskListModule module;

  public TaskListModule_ProvideUserViewFactory(TaskListModule module) {
    this.module = module;
  }

  @Override
  public TaskListContract.View get() {
    // A null result throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(module.provideUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module only; provideUserView runs on each get().
   */
  public static TaskListModule_ProvideUserViewFactory create(TaskListModule module) {
    return new TaskListModule_ProvideUserViewFactory(module);
  }

  public static TaskListContract.View proxyProvideUserView(TaskListModule instance) {
    return Preconditions.checkNotNull(instance.provideUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
