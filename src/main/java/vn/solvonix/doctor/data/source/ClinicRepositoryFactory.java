/*
 * Dagger factory that makes ClinicRepository instances from three providers: a Retrofit, a
 * ClinicMapper and a ScheduleSlotMapper. The instance method get and the static provide share one
 * path, so each get call builds a new repository from values read from the providers at that
 * moment. The static create only wraps the providers and builds nothing.
 */
package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import javax.inject.Provider;

import vn.solvonix.doctor.mapper.ClinicMapper;
import vn.solvonix.doctor.mapper.ScheduleSlotMapper;

@SuppressWarnings("all")
public final class ClinicRepositoryFactory implements Factory<ClinicRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ClinicMapper> clinicMapperProvider;

  private final Provider<ScheduleSlotMapper> scheduleMapperProvider;

  public ClinicRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<ClinicMapper> clinicMapperProvider,
      Provider<ScheduleSlotMapper> scheduleMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.clinicMapperProvider = clinicMapperProvider;
    this.scheduleMapperProvider = scheduleMapperProvider;
  }

  @Override
  public ClinicRepository get() {
    // Delegates to provide with the stored providers, so no repository is cached between calls.
    return provide(retrofitProvider, clinicMapperProvider, scheduleMapperProvider);
  }

  public static ClinicRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<ClinicMapper> clinicMapperProvider, Provider<ScheduleSlotMapper> scheduleMapperProvider) {
    // Arguments are passed in constructor order: Retrofit, then ClinicMapper, then ScheduleSlotMapper.
    return new ClinicRepository(retrofitProvider.get(), clinicMapperProvider.get(), scheduleMapperProvider.get());
  }

  /**
   * Static entry point that stores the providers; no provider is read until get is called on the
   * result.
   */
  public static ClinicRepositoryFactory create(Provider<Retrofit> retrofitProvider,
      Provider<ClinicMapper> clinicMapperProvider, Provider<ScheduleSlotMapper> scheduleMapperProvider) {
    return new ClinicRepositoryFactory(retrofitProvider, clinicMapperProvider, scheduleMapperProvider);
  }
}
