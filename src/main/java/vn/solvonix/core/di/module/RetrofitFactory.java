package vn.solvonix.core.di.module;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import vn.solvonix.core.common.util.AppConfig;

/**
 * Provider for Retrofit; client, Gson and config are each resolved on every get call.
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;
  private final javax.inject.Provider<OkHttpClient> clientProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<AppConfig> configProvider;

  public RetrofitFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<AppConfig> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
  }

  public Retrofit get() {
    return provideInstance(module, clientProvider, gsonProvider, configProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<AppConfig> configProvider) {
    // Each call builds a new Retrofit unless the client, Gson or config providers themselves
    // return shared instances.
    return proxyProvideRetrofit(module, clientProvider.get(), gsonProvider.get(), configProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module,
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<AppConfig> configProvider) {
    return new RetrofitFactory(module, clientProvider, gsonProvider, configProvider);
  }

  public static Retrofit proxyProvideRetrofit(NetworkModule instance, OkHttpClient client,
      com.google.gson.Gson gson, AppConfig config) {
    return dagger.internal.Preconditions.checkNotNull(instance.createRetrofit(client, gson, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
