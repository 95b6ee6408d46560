package vn.solvonix.core.di.module;

import vn.solvonix.core.common.util.AppConfig;

/**
 * Provider for the logging interceptor; the config is pulled from its provider on each call, so
 * the debug flag is read at creation time.
 */
public final class LoggingInterceptorFactory implements dagger.internal.Factory<okhttp3.logging.HttpLoggingInterceptor> {
  private final NetworkModule module;
  private final javax.inject.Provider<AppConfig> configProvider;

  public LoggingInterceptorFactory(NetworkModule module,
      javax.inject.Provider<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public okhttp3.logging.HttpLoggingInterceptor get() {
    return provideInstance(module, configProvider);
  }

  public static okhttp3.logging.HttpLoggingInterceptor provideInstance(NetworkModule module,
      javax.inject.Provider<AppConfig> configProvider) {
    // Resolving the config here, not in the constructor, defers it until the interceptor is first
    // needed.
    return proxyProvideLoggingInterceptor(module, configProvider.get());
  }

  public static LoggingInterceptorFactory create(NetworkModule module,
      javax.inject.Provider<AppConfig> configProvider) {
    return new LoggingInterceptorFactory(module, configProvider);
  }

  public static okhttp3.logging.HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetworkModule instance, AppConfig appConfig) {
    return dagger.internal.Preconditions.checkNotNull(instance.createLoggingInterceptor(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
