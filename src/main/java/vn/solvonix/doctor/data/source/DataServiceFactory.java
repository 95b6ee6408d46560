package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import vn.solvonix.doctor.mapper.ServiceMapper;

/**
 * Dagger factory that builds a new CallRepository on every get(); nothing here caches the
 * result, so each call also pulls a fresh value from both providers.
 */
public final class DataServiceFactory implements Factory<CallRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ServiceMapper> serviceMapperProvider;

  public DataServiceFactory(
      Provider<Retrofit> retrofitProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.serviceMapperProvider = serviceMapperProvider;
  }

  @Override
  public CallRepository get() {
    return provide(retrofitProvider, serviceMapperProvider);
  }

  /**
   * Static entry point so callers holding providers can build a repository without a factory
   * instance; resolves both providers at call time, not at construction.
   */
  public static CallRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    return new CallRepository(retrofitProvider.get(), serviceMapperProvider.get());
  }

  public static DataServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    return new DataServiceFactory(retrofitProvider, serviceMapperProvider);
  }
}
