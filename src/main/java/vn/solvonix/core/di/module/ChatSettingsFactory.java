package vn.solvonix.core.di.module;

import com.quickblox.chat.QBChatService;

import vn.solvonix.core.data.chat.ChatRepository;

/**
 * Provider for the chat settings; the repository is resolved on each get call.
 */
public final class ChatSettingsFactory implements dagger.internal.Factory<QBChatService.ConfigurationBuilder> {
  private ChatConfigLoader loader;
  private javax.inject.Provider<ChatRepository> configStoreProvider;

  public QBChatService.ConfigurationBuilder get() {
    return provideQbSettings(loader, configStoreProvider);
  }

  public static QBChatService.ConfigurationBuilder provideQbSettings(ChatConfigLoader instance,
      javax.inject.Provider<ChatRepository> configStoreProvider) {
    return proxyProvideQbSettings(instance, configStoreProvider.get());
  }

  public static QBChatService.ConfigurationBuilder proxyProvideQbSettings(ChatConfigLoader instance, ChatRepository chatRepository) {
    // loadQbSettings always returns an object, so this null check passes.
    return dagger.internal.Preconditions.checkNotNull(instance.loadQbSettings(chatRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
