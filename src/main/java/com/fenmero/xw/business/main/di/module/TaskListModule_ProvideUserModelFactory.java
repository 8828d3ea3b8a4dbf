/*
 * Turns TaskListModule.provideUserModel into a Factory for TaskListContract.Model. Because that
 * module method returns its argument unchanged, get yields exactly what modelProvider returns. The
 * static proxy yields the model it is given.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.TaskListContract;
import com.fenmero.xw.business.main.mvp.model.TaskListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskListModule_ProvideUserModelFactory implements Factory<TaskListContract.Model> {
  private final TaskListModule module;

  private final Provider<TaskListModel> modelProvider;

  public TaskListModule_ProvideUserModelFactory(TaskListModule module,
      Provider<TaskListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TaskListContract.Model get() {
    // Fails with NullPointerException only when modelProvider returns null, since provideUserModel
    // passes the value straight through; each call consults the provider again.
    return Preconditions.checkNotNull(module.provideUserModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskListModule_ProvideUserModelFactory create(TaskListModule module,
      Provider<TaskListModel> modelProvider) {
    return new TaskListModule_ProvideUserModelFactory(module, modelProvider);
  }

  public static TaskListContract.Model proxyProvideUserModel(TaskListModule instance,
      TaskListModel model) {
    return Preconditions.checkNotNull(instance.provideUserModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
