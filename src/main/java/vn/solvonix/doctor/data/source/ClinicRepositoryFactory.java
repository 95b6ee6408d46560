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

  private final Provider<ReportMapper> clinicMapperProvider;

  private final Provider<ServiceMapper> scheduleMapperProvider;

  public ClinicRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<ReportMapper> clinicMapperProvider,
      Provider<ServiceMapper> scheduleMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.clinicMapperProvider = clinicMapperProvider;
    this.scheduleMapperProvider = scheduleMapperProvider;
  }

  @Override
  public ClinicRepository get() {
    return provide(retrofitProvider, clinicMapperProvider, scheduleMapperProvider);
  }

  public static ClinicRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<ReportMapper> clinicMapperProvider, Provider<ServiceMapper> scheduleMapperProvider) {
    // Arguments are passed in constructor order: Retrofit, then ReportMapper, then ServiceMapper.
    return new ClinicRepository(retrofitProvider.get(), clinicMapperProvider.get(), scheduleMapperProvider.get());
  }

  public static ClinicRepositoryFactory create(Provider<Retrofit> retrofitProvider,
      Provider<ReportMapper> clinicMapperProvider, Provider<ServiceMapper> scheduleMapperProvider) {
    return new ClinicRepositoryFactory(retrofitProvider, clinicMapperProvider, scheduleMapperProvider);
  }
}
