package vn.solvonix.core.di.module;

import vn.solvonix.core.common.util.AppConfig;

/**
 * Provider for the logging interceptor; the config is pulled from its provider on each call, so
 * the debug flag is read at creation time.
 */
public final class LoggingInterceptorFactory implements a.a.b_2<okhttp3.a.a_2> {
  private final NetworkModule module;
  private final javax.a.a_2<AppConfig> configProvider;

  public LoggingInterceptorFactory(NetworkModule module,
      javax.a.a_2<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public okhttp3.a.a_2 a() {
    return get();
  }

  public okhttp3.a.a_2 get() {
    return provideInstance(module, configProvider);
  }

  public static okhttp3.a.a_2 provideInstance(NetworkModule module,
      javax.a.a_2<AppConfig> configProvider) {
    // Resolving the config here, not in the constructor, defers it until the interceptor is first
    // needed.
    return proxyProvideLoggingInterceptor(module, configProvider.a());
  }

  public static LoggingInterceptorFactory create(NetworkModule module,
      javax.a.a_2<AppConfig> configProvider) {
    return new LoggingInterceptorFactory(module, configProvider);
  }

  public static okhttp3.a.a_2 proxyProvideLoggingInterceptor(NetworkModule instance, AppConfig appConfig) {
    return a.a.d_2.a(instance.createLoggingInterceptor(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
