package vn.solvonix.core.data.chat;

import javax.inject.Provider;

import dagger.internal.Factory;

import vn.solvonix.core.common.chat.DialogCache;
import vn.solvonix.core.data.local.source.QbLocalSource;
import vn.solvonix.core.data.remote.QuickBloxRepository;

/**
 * Dagger factory that reads all three providers on each get and passes them to a new
 * ChatRepository. Any scoping comes from the providers.
 */
public final class ChatRepositoryProvider implements Factory<ChatRepository> {
  private final Provider<QbLocalSource> localProvider;

  private final Provider<QuickBloxRepository> remoteProvider;

  private final Provider<DialogCache> sessionProvider;

  public ChatRepositoryProvider(Provider<QbLocalSource> localProvider,
      Provider<QuickBloxRepository> remoteProvider, Provider<DialogCache> sessionProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ChatRepository newChatRepository(Provider<QbLocalSource> localProvider,
      Provider<QuickBloxRepository> remoteProvider, Provider<DialogCache> sessionProvider) {
    return new ChatRepository(localProvider.get(), remoteProvider.get(), sessionProvider.get());
  }

  public static ChatRepositoryProvider create(Provider<QbLocalSource> localProvider,
      Provider<QuickBloxRepository> remoteProvider, Provider<DialogCache> sessionProvider) {
    return new ChatRepositoryProvider(localProvider, remoteProvider, sessionProvider);
  }

  @Override
  public ChatRepository get() {
    return provideChatRepository();
  }

  public ChatRepository provideChatRepository() {
    return newChatRepository(localProvider, remoteProvider, sessionProvider);
  }
}
