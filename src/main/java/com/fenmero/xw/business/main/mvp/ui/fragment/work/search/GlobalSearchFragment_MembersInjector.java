/*
 * Injects the search fragment's presenter. A Dagger MembersInjector holds a provider of
 * GlobalSearchPresenter and, on each injectMembers call, hands one presenter from it to the base
 * fragment's presenter injection.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search;

import com.fenmero.xw.business.main.mvp.presenter.GlobalSearchPresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalSearchFragment_MembersInjector implements MembersInjector<GlobalSearchFragment> {
  private final Provider<GlobalSearchPresenter> mPresenterProvider;

  public GlobalSearchFragment_MembersInjector(Provider<GlobalSearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GlobalSearchFragment> create(
      Provider<GlobalSearchPresenter> mPresenterProvider) {
    return new GlobalSearchFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GlobalSearchFragment instance) {
    // The provider is queried on every call, so whether instances are shared depends on how the
    // provider is scoped.
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
