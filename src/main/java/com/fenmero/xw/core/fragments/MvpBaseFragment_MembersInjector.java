/*
 * Injects a presenter into the mPresenter field of an MvpBaseFragment. Each injector holds a
 * Provider and asks it for a presenter on every injectMembers call. create is a factory method,
 * and the static injectMPresenter assigns a given presenter directly without using a Provider.
 */
package com.fenmero.xw.core.fragments;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvpBaseFragment_MembersInjector<P extends IPresenter> implements MembersInjector<MvpBaseFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public MvpBaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<MvpBaseFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new MvpBaseFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(MvpBaseFragment<P> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(MvpBaseFragment<P> instance,
      P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
