package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import vn.solvonix.doctor.mapper.ServiceMapper;

/**
 * Dagger factory that builds a new ServiceRepository on every get(); nothing here caches the
 * result, so each call also pulls a fresh value from both providers.
 */
public final class DataServiceFactory implements Factory<ServiceRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ServiceMapper> serviceMapperProvider;

  public DataServiceFactory(
      Provider<Retrofit> retrofitProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.serviceMapperProvider = serviceMapperProvider;
  }

  @Override
  public ServiceRepository get() {
    return provide(retrofitProvider, serviceMapperProvider);
  }

  /**
   * Static entry point so callers holding providers can build a repository without a factory
   * instance; resolves both providers at call time, not at construction.
   */
  public static ServiceRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    return new ServiceRepository(retrofitProvider.get(), serviceMapperProvider.get());
  }

  public static DataServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<ServiceMapper> serviceMapperProvider) {
    return new DataServiceFactory(retrofitProvider, serviceMapperProvider);
  }
}
