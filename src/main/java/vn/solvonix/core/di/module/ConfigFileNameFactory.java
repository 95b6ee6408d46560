/*
 * Exposes the chat config file name from ChatConfigLoader as a String binding. It checks that the
 * name is not null on every request.
 */
package vn.solvonix.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFileNameFactory implements Factory<String> {
  private final ChatConfigLoader loader;

  public ConfigFileNameFactory(ChatConfigLoader loader) {
    this.loader = loader;
  }

  public String get() {
    return provideInstance(loader);
  }

  public static String provideInstance(ChatConfigLoader loader) {
    return proxyProvideConfigFileName(loader);
  }

  public static ConfigFileNameFactory create(ChatConfigLoader loader) {
    return new ConfigFileNameFactory(loader);
  }

  public static String proxyProvideConfigFileName(ChatConfigLoader instance) {
    // ChatConfigLoader always returns the fixed "qb_config.json", so this check only fails if that
    // method changes.
    return Preconditions.checkNotNull(instance.getConfigFileName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
