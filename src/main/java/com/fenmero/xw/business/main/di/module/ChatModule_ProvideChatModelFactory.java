/*
 * Turns ChatModule.provideChatModel into a Factory: get() pulls a ChatModel from the supplied
 * provider, passes it through the module and refuses a null result.
 */
package com.fenmero.xw.business.main.di.module;

import com.fenmero.xw.business.main.mvp.contract.ChatContract;
import com.fenmero.xw.business.main.mvp.model.ChatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideChatModelFactory implements Factory<ChatContract.Model> {
  private final ChatModule module;

  private final Provider<ChatModel> modelProvider;

  public ChatModule_ProvideChatModelFactory(ChatModule module,
      Provider<ChatModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChatContract.Model get() {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this message
    // instead of passing null on.
    return Preconditions.checkNotNull(module.provideChatModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChatModule_ProvideChatModelFactory create(ChatModule module,
      Provider<ChatModel> modelProvider) {
    return new ChatModule_ProvideChatModelFactory(module, modelProvider);
  }

  /**
   * Static variant for callers that already hold a ChatModel; it applies the same null check
   * without a provider.
   */
  public static ChatContract.Model proxyProvideChatModel(ChatModule instance,
      ChatModel model) {
    return Preconditions.checkNotNull(instance.provideChatModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
