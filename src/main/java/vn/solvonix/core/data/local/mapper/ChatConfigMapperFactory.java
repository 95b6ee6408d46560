/*
 * Dagger factory for ChatConfigMapper; one shared factory instance is handed out, but get() and
 * newChatConfigMapper() build a new mapper on every call.
 */
package vn.solvonix.core.data.local.mapper;

import dagger.internal.Factory;

public final class ChatConfigMapperFactory implements Factory<ChatConfigMapper> {
  private static final ChatConfigMapperFactory INSTANCE = new ChatConfigMapperFactory();

  public ChatConfigMapper get() {
    return newChatConfigMapper();
  }

  public static ChatConfigMapperFactory create() {
    return INSTANCE;
  }

  public static ChatConfigMapper newChatConfigMapper() {
    return new ChatConfigMapper();
  }
}
