/*
 * Supplies MyDetailFragment's presenter. create wraps a Provider of UserCenterPresenter, and
 * injectMembers takes a presenter from it and hands it to the base fragment's injector, which sets
 * mPresenter.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import com.fenmero.xw.business.main.mvp.presenter.UserCenterPresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class MyDetailFragment_MembersInjector implements MembersInjector<MyDetailFragment> {
  private final Provider<UserCenterPresenter> mPresenterProvider;

  public MyDetailFragment_MembersInjector(Provider<UserCenterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyDetailFragment> create(
      Provider<UserCenterPresenter> mPresenterProvider) {
    return new MyDetailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyDetailFragment instance) {
    // get() is called once per injection; whether it returns a new or a shared presenter depends
    // on how the provider is scoped.
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
