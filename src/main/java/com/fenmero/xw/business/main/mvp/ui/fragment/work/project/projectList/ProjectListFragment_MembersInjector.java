/*
 * Stores a ProjectPresenter on a ProjectListFragment: each injectMembers call asks the provider
 * for a presenter and sets it through the base fragment's injector. The fragment's mPresenter
 * stays unset until this runs.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList;

import com.fenmero.xw.business.main.mvp.presenter.ProjectPresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectListFragment_MembersInjector implements MembersInjector<ProjectListFragment> {
  private final Provider<ProjectPresenter> mPresenterProvider;

  public ProjectListFragment_MembersInjector(Provider<ProjectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProjectListFragment> create(
      Provider<ProjectPresenter> mPresenterProvider) {
    return new ProjectListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProjectListFragment instance) {
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
