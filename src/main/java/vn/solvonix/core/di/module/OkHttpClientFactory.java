/*
 * Supplies the OkHttpClient from NetworkModule.createOkHttpClient. It combines a logging
 * interceptor and a user local source, each taken from its provider. The resulting client logs
 * first and then adds an Authorization header from the stored session, if one exists. Connect and
 * read timeouts are both 120 seconds.
 */
package vn.solvonix.core.di.module;

import okhttp3.OkHttpClient;

import vn.solvonix.core.data.local.source.UserLocalSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor> interceptorProvider;
  private final Provider<UserLocalSource> userLocalSourceProvider;

  public OkHttpClientFactory(NetworkModule module,
                             Provider<HttpLoggingInterceptor> interceptorProvider,
                             Provider<UserLocalSource> userLocalSourceProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.userLocalSourceProvider = userLocalSourceProvider;
  }

  /**
   * Each call creates a new client and asks both providers again. Whether those return shared or
   * new objects depends on how they are bound.
   */
  public OkHttpClient get() {
    return provideInstance(module, interceptorProvider, userLocalSourceProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
                                  Provider<HttpLoggingInterceptor> interceptorProvider,
                                  Provider<UserLocalSource> userLocalSourceProvider) {
    // The interceptor is resolved before the user source. The client keeps the user source and
    // loads the session, blocking, on every request it sends.
    return proxyProvideOkHttpClient(module, interceptorProvider.get(), userLocalSourceProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
                                           Provider<HttpLoggingInterceptor> interceptorProvider,
                                           Provider<UserLocalSource> userLocalSourceProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, userLocalSourceProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
                                           HttpLoggingInterceptor interceptor,
                                           UserLocalSource userLocalSource) {
    // createOkHttpClient always returns a built client, so this null check only fails if that
    // method changes.
    return Preconditions.checkNotNull(instance.createOkHttpClient(interceptor, userLocalSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
