/*
 * Supplies the Retrofit instance from NetworkModule.createRetrofit. It gets an OkHttpClient, a
 * Gson and an AppConfig from its providers. The result uses the config's website URL as its base
 * URL and sends calls through the given client. It returns RxJava 2 types and converts JSON with
 * the given Gson.
 */
package vn.solvonix.core.di.module;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import vn.solvonix.core.common.util.AppConfig;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<AppConfig> configProvider;

  public RetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<AppConfig> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
  }

  /**
   * Every call builds a new Retrofit from freshly resolved dependencies, and nothing is cached in
   * this class.
   */
  public Retrofit get() {
    return provideInstance(module, clientProvider, gsonProvider, configProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<AppConfig> configProvider) {
    // The providers are resolved in the order client, Gson, then config. Each one may trigger
    // further provider chains, such as the logging interceptor and user source behind the client.
    return proxyProvideRetrofit(module, clientProvider.get(), gsonProvider.get(), configProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<AppConfig> configProvider) {
    return new RetrofitFactory(module, clientProvider, gsonProvider, configProvider);
  }

  public static Retrofit proxyProvideRetrofit(NetworkModule instance, OkHttpClient client,
      Gson gson, AppConfig config) {
    // Retrofit.Builder rejects an invalid base URL while building, so a bad website URL fails
    // inside createRetrofit before this null check runs.
    return Preconditions.checkNotNull(instance.createRetrofit(client, gson, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
