package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import vn.solvonix.doctor.mapper.ScheduleSlotMapper;

/**
 * Dagger factory that builds a new CallRepository on every get(); nothing here caches the
 * result, so each call also pulls a fresh value from both providers.
 */
public final class DataServiceFactory implements Factory<CallRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ScheduleSlotMapper> scheduleSlotMapperProvider;

  public DataServiceFactory(
      Provider<Retrofit> retrofitProvider,
      Provider<ScheduleSlotMapper> scheduleSlotMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.scheduleSlotMapperProvider = scheduleSlotMapperProvider;
  }

  @Override
  public CallRepository get() {
    return provide(retrofitProvider, scheduleSlotMapperProvider);
  }

  /**
   * Static entry point so callers holding providers can build a repository without a factory
   * instance; resolves both providers at call time, not at construction.
   */
  public static CallRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<ScheduleSlotMapper> scheduleSlotMapperProvider) {
    return new CallRepository(retrofitProvider.get(), scheduleSlotMapperProvider.get());
  }

  public static DataServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<ScheduleSlotMapper> scheduleSlotMapperProvider) {
    return new DataServiceFactory(retrofitProvider, scheduleSlotMapperProvider);
  }
}
