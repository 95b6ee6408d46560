/*
 * Supplies the OkHttp logging interceptor. It resolves AppConfig from its provider and passes it
 * to NetworkModule.createLoggingInterceptor, which picks the log level from the debug flag.
 */
package vn.solvonix.core.di.module;

import vn.solvonix.core.common.util.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;
  private final Provider<AppConfig> configProvider;

  public LoggingInterceptorFactory(NetworkModule module,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public HttpLoggingInterceptor get() {
    return provideInstance(module, configProvider);
  }

  public static HttpLoggingInterceptor provideInstance(NetworkModule module,
      Provider<AppConfig> configProvider) {
    // AppConfig is fetched on every get(), so each call creates a new interceptor. It logs full
    // request and response bodies when debug is set and nothing otherwise.
    return proxyProvideLoggingInterceptor(module, configProvider.get());
  }

  public static LoggingInterceptorFactory create(NetworkModule module,
      Provider<AppConfig> configProvider) {
    return new LoggingInterceptorFactory(module, configProvider);
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetworkModule instance, AppConfig appConfig) {
    return Preconditions.checkNotNull(instance.createLoggingInterceptor(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
