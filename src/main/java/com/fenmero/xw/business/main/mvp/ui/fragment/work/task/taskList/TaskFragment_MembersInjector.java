/*
 * Supplies TaskFragment's presenter: the injector keeps the Provider it was built with, and each
 * injectMembers call asks that provider for a TaskListPresenter and passes it to the base
 * fragment's injector, which stores it as mPresenter.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList;

import com.fenmero.xw.business.main.mvp.presenter.TaskListPresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFragment_MembersInjector implements MembersInjector<TaskFragment> {
  private final Provider<TaskListPresenter> mPresenterProvider;

  public TaskFragment_MembersInjector(Provider<TaskListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TaskFragment> create(
      Provider<TaskListPresenter> mPresenterProvider) {
    return new TaskFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TaskFragment instance) {
    // Injection must run before mPresenter is read, since TaskFragment's filterdata checks it for
    // null.
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
