/*
 * Supplies the chat screen's bindings. The view is the object handed to the constructor, and the
 * model is the injected ChatModel exposed as ChatContract.Model; both are cached once per
 * fragment-scoped component.
 */
package com.fenmero.xw.business.main.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.mvp.contract.ChatContract;
import com.fenmero.xw.business.main.mvp.model.ChatModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatModule {

    private ChatContract.View view;

    /**
     * 构建 {@link ChatModule} 时,将 {@code View} 传入
     * @param view
     */
    public ChatModule(ChatContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    ChatContract.View provideChatView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    ChatContract.Model provideChatModel(ChatModel model) {
        return model;
    }
}
