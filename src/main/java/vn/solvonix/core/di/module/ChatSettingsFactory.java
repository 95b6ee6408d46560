/*
 * Supplies the QuickBlox chat configuration builder to the graph. It passes a ChatRepository from
 * its provider into ChatConfigLoader.loadQbSettings, then checks that the result is not null.
 */
package vn.solvonix.core.di.module;

import com.quickblox.chat.QBChatService;

import vn.solvonix.core.data.chat.ChatRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChatSettingsFactory implements Factory<QBChatService.ConfigurationBuilder> {
  private final ChatConfigLoader loader;
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatSettingsFactory(ChatConfigLoader loader,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.loader = loader;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  public static ChatSettingsFactory create(ChatConfigLoader loader,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatSettingsFactory(loader, chatRepositoryProvider);
  }

  /**
   * No builder is cached here: each call builds a new one and blocks until the repository's chat
   * settings load.
   */
  public QBChatService.ConfigurationBuilder get() {
    return provideQbSettings(loader, chatRepositoryProvider);
  }

  public static QBChatService.ConfigurationBuilder provideQbSettings(ChatConfigLoader instance,
      Provider<ChatRepository> chatRepositoryProvider) {
    // The repository provider is queried on every call rather than once at construction.
    return proxyProvideQbSettings(instance, chatRepositoryProvider.get());
  }

  public static QBChatService.ConfigurationBuilder proxyProvideQbSettings(ChatConfigLoader instance, ChatRepository chatRepository) {
    // loadQbSettings falls back to a default builder when no settings exist, so a null result only
    // happens if that method changes. If it does, this call throws with the given message.
    return Preconditions.checkNotNull(instance.loadQbSettings(chatRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
