/*
 * Supplies MsgChatFragment with its ChatPresenter by passing the provider's instance to the
 * base-fragment presenter injector.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import com.fenmero.xw.business.main.mvp.presenter.ChatPresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgChatFragment_MembersInjector implements MembersInjector<MsgChatFragment> {
  private final Provider<ChatPresenter> mPresenterProvider;

  public MsgChatFragment_MembersInjector(Provider<ChatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MsgChatFragment> create(Provider<ChatPresenter> mPresenterProvider) {
    return new MsgChatFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MsgChatFragment instance) {
    // The presenter comes from the provider each time members are injected, so scoping is decided
    // by the provider.
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
