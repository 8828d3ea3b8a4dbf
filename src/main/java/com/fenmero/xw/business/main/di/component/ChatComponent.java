/*
 * Declares a fragment-scoped component that injects MsgChatFragment, drawing chat bindings from
 * ChatModule and shared services from the application-wide AppComponent it depends on.
 */
package com.fenmero.xw.business.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.di.module.ChatModule;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;

import dagger.Component;

@FragmentScope
@Component(modules = ChatModule.class, dependencies = AppComponent.class)
public interface ChatComponent {
    void inject(MsgChatFragment fragment);
}
