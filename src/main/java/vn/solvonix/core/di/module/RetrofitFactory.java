package vn.solvonix.core.di.module;

import e.n;

import okhttp3.x;

import vn.solvonix.core.common.util.AppConfig;

/**
 * Provider for Retrofit; client, Gson and config are each resolved on every get call.
 */
public final class RetrofitFactory implements a.a.b_2<n> {
  private final NetworkModule module;
  private final javax.a.a_2<x> clientProvider;
  private final javax.a.a_2<com.google.a.f_2> gsonProvider;
  private final javax.a.a_2<AppConfig> configProvider;

  public RetrofitFactory(NetworkModule module, javax.a.a_2<x> clientProvider,
      javax.a.a_2<com.google.a.f_2> gsonProvider, javax.a.a_2<AppConfig> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public n a() {
    return get();
  }

  public n get() {
    return provideInstance(module, clientProvider, gsonProvider, configProvider);
  }

  public static n provideInstance(NetworkModule module,
      javax.a.a_2<x> clientProvider, javax.a.a_2<com.google.a.f_2> gsonProvider,
      javax.a.a_2<AppConfig> configProvider) {
    // Each call builds a new Retrofit unless the client, Gson or config providers themselves
    // return shared instances.
    return proxyProvideRetrofit(module, clientProvider.a(), gsonProvider.a(), configProvider.a());
  }

  public static RetrofitFactory create(NetworkModule module,
      javax.a.a_2<x> clientProvider, javax.a.a_2<com.google.a.f_2> gsonProvider,
      javax.a.a_2<AppConfig> configProvider) {
    return new RetrofitFactory(module, clientProvider, gsonProvider, configProvider);
  }

  public static n proxyProvideRetrofit(NetworkModule instance, x client,
      com.google.a.f_2 gson, AppConfig config) {
    return a.a.d_2.a(instance.createRetrofit(client, gson, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
