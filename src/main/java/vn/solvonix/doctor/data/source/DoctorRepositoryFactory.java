/*
 * Dagger factory for DoctorRepository holding ten providers: one Retrofit and nine mappers. create
 * stores them, get forwards them to the static provide, and provide reads each one once and passes
 * the values to the package-private DoctorRepository constructor, which is reachable here because
 * both classes share a package. Every get call yields a new repository; whether the mappers inside
 * are shared between repositories depends on what the providers return.
 */
package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import javax.inject.Provider;

import vn.solvonix.core.data.mapper.LoginMapper;
import vn.solvonix.core.data.mapper.NotificationMapper;
import vn.solvonix.doctor.mapper.AppointmentMapper;
import vn.solvonix.doctor.mapper.ContactMapper;
import vn.solvonix.doctor.mapper.MonthMapper;
import vn.solvonix.doctor.mapper.DoctorDetailMapper;
import vn.solvonix.doctor.mapper.ProfileMapper;
import vn.solvonix.doctor.mapper.PatientFileMapper;
import vn.solvonix.doctor.mapper.ReminderMapper;

/**
 * Implements Dagger's Factory, so get is the only method needed to obtain a DoctorRepository
 * through this class.
 */
@SuppressWarnings("all")
public final class DoctorRepositoryFactory implements Factory<DoctorRepository> {
  /**
   * Supplies the Retrofit from which the repository builds its DoctorApi; the nine fields below
   * each supply one mapper, named after the repository field it fills.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppointmentMapper> callHistoryMapperProvider;

  private final Provider<ContactMapper> contactMapperProvider;

  private final Provider<ReminderMapper> contactDetailMapperProvider;

  private final Provider<MonthMapper> statisticMapperProvider;

  private final Provider<DoctorDetailMapper> profileMapperProvider;

  private final Provider<ProfileMapper> profileListMapperProvider;

  private final Provider<NotificationMapper> notificationMapperProvider;

  private final Provider<LoginMapper> loginMapperProvider;

  private final Provider<PatientFileMapper> patientFileMapperProvider;

  /**
   * Stores each provider without reading it, so building the factory creates no dependencies yet.
   */
  public DoctorRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppointmentMapper> callHistoryMapperProvider,
      Provider<ContactMapper> contactMapperProvider,
      Provider<ReminderMapper> contactDetailMapperProvider, Provider<MonthMapper> statisticMapperProvider,
      Provider<DoctorDetailMapper> profileMapperProvider,
      Provider<ProfileMapper> profileListMapperProvider,
      Provider<NotificationMapper> notificationMapperProvider, Provider<LoginMapper> loginMapperProvider,
      Provider<PatientFileMapper> patientFileMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.callHistoryMapperProvider = callHistoryMapperProvider;
    this.contactMapperProvider = contactMapperProvider;
    this.contactDetailMapperProvider = contactDetailMapperProvider;
    this.statisticMapperProvider = statisticMapperProvider;
    this.profileMapperProvider = profileMapperProvider;
    this.profileListMapperProvider = profileListMapperProvider;
    this.notificationMapperProvider = notificationMapperProvider;
    this.loginMapperProvider = loginMapperProvider;
    this.patientFileMapperProvider = patientFileMapperProvider;
  }

  @Override
  public DoctorRepository get() {
    // Reads all ten providers anew on each call, so nothing is cached between calls.
    return provide(retrofitProvider, callHistoryMapperProvider, contactMapperProvider, contactDetailMapperProvider, statisticMapperProvider, profileMapperProvider, profileListMapperProvider, notificationMapperProvider, loginMapperProvider, patientFileMapperProvider);
  }

  public static DoctorRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<AppointmentMapper> callHistoryMapperProvider,
      Provider<ContactMapper> contactMapperProvider,
      Provider<ReminderMapper> contactDetailMapperProvider, Provider<MonthMapper> statisticMapperProvider,
      Provider<DoctorDetailMapper> profileMapperProvider,
      Provider<ProfileMapper> profileListMapperProvider,
      Provider<NotificationMapper> notificationMapperProvider, Provider<LoginMapper> loginMapperProvider,
      Provider<PatientFileMapper> patientFileMapperProvider) {
    // Provider values are passed in the constructor's parameter order, Retrofit first, then the
    // nine mappers in the same order as the fields.
    return new DoctorRepository(retrofitProvider.get(), callHistoryMapperProvider.get(), contactMapperProvider.get(), contactDetailMapperProvider.get(), statisticMapperProvider.get(), profileMapperProvider.get(), profileListMapperProvider.get(), notificationMapperProvider.get(), loginMapperProvider.get(), patientFileMapperProvider.get());
  }

  /**
   * Static entry point that only stores the providers; call get on the result to build a
   * repository.
   */
  public static DoctorRepositoryFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppointmentMapper> callHistoryMapperProvider,
      Provider<ContactMapper> contactMapperProvider,
      Provider<ReminderMapper> contactDetailMapperProvider, Provider<MonthMapper> statisticMapperProvider,
      Provider<DoctorDetailMapper> profileMapperProvider,
      Provider<ProfileMapper> profileListMapperProvider,
      Provider<NotificationMapper> notificationMapperProvider, Provider<LoginMapper> loginMapperProvider,
      Provider<PatientFileMapper> patientFileMapperProvider) {
    return new DoctorRepositoryFactory(retrofitProvider, callHistoryMapperProvider, contactMapperProvider, contactDetailMapperProvider, statisticMapperProvider, profileMapperProvider, profileListMapperProvider, notificationMapperProvider, loginMapperProvider, patientFileMapperProvider);
  }
}
