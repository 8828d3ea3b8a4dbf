/*
 * Injects MsgListFragment's presenter. injectMembers takes a MessagePresenter from the provider
 * and passes it to MvpBaseFragment_MembersInjector.injectMPresenter together with the fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgListFragment_MembersInjector implements MembersInjector<MsgListFragment> {
  private final Provider<MessagePresenter> mPresenterProvider;

  public MsgListFragment_MembersInjector(Provider<MessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MsgListFragment> create(
      Provider<MessagePresenter> mPresenterProvider) {
    return new MsgListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MsgListFragment instance) {
    // Calls provider.get() on every injection, so whether fragments share one presenter depends on
    // how the provider is bound.
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
