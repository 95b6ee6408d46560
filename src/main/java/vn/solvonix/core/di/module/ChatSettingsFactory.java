package vn.solvonix.core.di.module;

import com.quickblox.chat.g_2;

import vn.solvonix.core.data.chat.ChatRepository;

/**
 * Provider for the chat settings; the repository is resolved on each get call.
 */
public final class ChatSettingsFactory implements a.a.b_2<g_2.a_2> {
  private ChatConfigLoader loader;
  private javax.a.a_2<ChatRepository> configStoreProvider;

  @Override
  public g_2.a_2 a() {
    return get();
  }

  public g_2.a_2 get() {
    return provideQbSettings(loader, configStoreProvider);
  }

  public static g_2.a_2 provideQbSettings(ChatConfigLoader instance,
      javax.a.a_2<ChatRepository> configStoreProvider) {
    return proxyProvideQbSettings(instance, configStoreProvider.a());
  }

  public static g_2.a_2 proxyProvideQbSettings(ChatConfigLoader instance, ChatRepository chatRepository) {
    // loadQbSettings always returns an object, so this null check passes.
    return a.a.d_2.a(instance.loadQbSettings(chatRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
