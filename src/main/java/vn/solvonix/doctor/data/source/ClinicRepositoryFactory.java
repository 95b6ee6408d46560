package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import javax.inject.Provider;

import vn.solvonix.doctor.mapper.ReportMapper;
import vn.solvonix.doctor.mapper.ServiceMapper;

/**
 * Dagger factory: each get() builds a new ClinicRepository from the current provider values.
 */
@SuppressWarnings("all")
public final class ClinicRepositoryFactory implements Factory<ClinicRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ReportMapper> bodyMapperProvider;

  private final Provider<ServiceMapper> listMapperProvider;

  public ClinicRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<ReportMapper> bodyMapperProvider,
      Provider<ServiceMapper> listMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.bodyMapperProvider = bodyMapperProvider;
    this.listMapperProvider = listMapperProvider;
  }

  @Override
  public ClinicRepository get() {
    return provide(retrofitProvider, bodyMapperProvider, listMapperProvider);
  }

  public static ClinicRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<ReportMapper> bodyMapperProvider, Provider<ServiceMapper> listMapperProvider) {
    // Arguments are passed in constructor order: Retrofit, then ReportMapper, then ServiceMapper.
    return new ClinicRepository(retrofitProvider.get(), bodyMapperProvider.get(), listMapperProvider.get());
  }

  public static ClinicRepositoryFactory create(Provider<Retrofit> retrofitProvider,
      Provider<ReportMapper> bodyMapperProvider, Provider<ServiceMapper> listMapperProvider) {
    return new ClinicRepositoryFactory(retrofitProvider, bodyMapperProvider, listMapperProvider);
  }
}
