/*
 * Dagger factory for ChatRepository. It holds one provider each for the local source, the remote
 * repository and the dialog cache. Each get() calls every provider once and builds a new
 * repository. Whether two repositories share a dependency depends on how those providers are
 * scoped. The static create and newChatRepository methods let generated code build the factory or
 * an instance without holding one.
 */
package vn.solvonix.core.data.chat;

import javax.inject.Provider;

import dagger.internal.Factory;

import vn.solvonix.core.common.chat.DialogCache;
import vn.solvonix.core.data.local.source.QbLocalSource;
import vn.solvonix.core.data.remote.QuickBloxRepository;

public final class ChatRepositoryProvider implements Factory<ChatRepository> {
  private final Provider<QbLocalSource> localProvider;

  private final Provider<QuickBloxRepository> remoteProvider;

  private final Provider<DialogCache> dialogCacheProvider;

  public ChatRepositoryProvider(Provider<QbLocalSource> localProvider,
      Provider<QuickBloxRepository> remoteProvider, Provider<DialogCache> dialogCacheProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.dialogCacheProvider = dialogCacheProvider;
  }

  public static ChatRepository newChatRepository(Provider<QbLocalSource> localProvider,
      Provider<QuickBloxRepository> remoteProvider, Provider<DialogCache> dialogCacheProvider) {
    // The arguments are passed in the order the ChatRepository constructor expects: local source,
    // remote repository, then dialog cache.
    return new ChatRepository(localProvider.get(), remoteProvider.get(), dialogCacheProvider.get());
  }

  public static ChatRepositoryProvider create(Provider<QbLocalSource> localProvider,
      Provider<QuickBloxRepository> remoteProvider, Provider<DialogCache> dialogCacheProvider) {
    return new ChatRepositoryProvider(localProvider, remoteProvider, dialogCacheProvider);
  }

  @Override
  public ChatRepository get() {
    return provideChatRepository();
  }

  public ChatRepository provideChatRepository() {
    return newChatRepository(localProvider, remoteProvider, dialogCacheProvider);
  }
}
