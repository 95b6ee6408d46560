package vn.solvonix.core.di.module;

import okhttp3.x;

import vn.solvonix.core.data.local.source.UserLocalSource;

/**
 * Provider for the OkHttp client; the interceptor and user source are resolved from their
 * providers each time get is called.
 */
public final class OkHttpClientFactory implements a.a.b_2<x> {
  private final NetworkModule module;
  private final javax.a.a_2<okhttp3.a.a_2> interceptorProvider;
  private final javax.a.a_2<UserLocalSource> storeProvider;

  public OkHttpClientFactory(NetworkModule module,
                             javax.a.a_2<okhttp3.a.a_2> interceptorProvider,
                             javax.a.a_2<UserLocalSource> storeProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public x a() {
    return get();
  }

  public x get() {
    return provideInstance(module, interceptorProvider, storeProvider);
  }

  public static x provideInstance(NetworkModule module,
                                  javax.a.a_2<okhttp3.a.a_2> interceptorProvider,
                                  javax.a.a_2<UserLocalSource> storeProvider) {
    // Both dependencies are resolved before the module is called, so a failure in either stops
    // client creation.
    return proxyProvideOkHttpClient(module, interceptorProvider.a(), storeProvider.a());
  }

  public static OkHttpClientFactory create(NetworkModule module,
                                           javax.a.a_2<okhttp3.a.a_2> interceptorProvider,
                                           javax.a.a_2<UserLocalSource> storeProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, storeProvider);
  }

  public static x proxyProvideOkHttpClient(NetworkModule instance,
                                           okhttp3.a.a_2 interceptor,
                                           UserLocalSource store) {
    // A null client from the module fails with this message.
    return a.a.d_2.a(instance.createOkHttpClient(interceptor, store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
