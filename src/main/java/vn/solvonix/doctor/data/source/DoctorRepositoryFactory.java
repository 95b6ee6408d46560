package vn.solvonix.doctor.data.source;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import javax.inject.Provider;

import vn.solvonix.core.data.mapper.LoginMapper;
import vn.solvonix.core.data.mapper.NotificationMapper;
import vn.solvonix.doctor.mapper.AppointmentMapper;
import vn.solvonix.doctor.mapper.DoctorMapper;
import vn.solvonix.doctor.mapper.MonthMapper;
import vn.solvonix.doctor.mapper.PatientMapper;
import vn.solvonix.doctor.mapper.ProfileMapper;
import vn.solvonix.doctor.mapper.ScheduleMapper;
import vn.solvonix.doctor.mapper.SpecialtyMapper;

/**
 * Dagger factory for DoctorRepository; every get() creates a new instance.
 */
@SuppressWarnings("all")
public final class DoctorRepositoryFactory implements Factory<DoctorRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppointmentMapper> clinicMapperProvider;

  private final Provider<DoctorMapper> contactMapperProvider;

  private final Provider<SpecialtyMapper> staticMapperProvider;

  private final Provider<MonthMapper> statusMapperProvider;

  private final Provider<PatientMapper> profileMapperProvider;

  private final Provider<ProfileMapper> notificationMapperProvider;

  private final Provider<NotificationMapper> callMapperProvider;

  private final Provider<LoginMapper> coreMapperProvider;

  private final Provider<ScheduleMapper> patientMapperProvider;

  public DoctorRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppointmentMapper> clinicMapperProvider,
      Provider<DoctorMapper> contactMapperProvider,
      Provider<SpecialtyMapper> staticMapperProvider, Provider<MonthMapper> statusMapperProvider,
      Provider<PatientMapper> profileMapperProvider,
      Provider<ProfileMapper> notificationMapperProvider,
      Provider<NotificationMapper> callMapperProvider, Provider<LoginMapper> coreMapperProvider,
      Provider<ScheduleMapper> patientMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.clinicMapperProvider = clinicMapperProvider;
    this.contactMapperProvider = contactMapperProvider;
    this.staticMapperProvider = staticMapperProvider;
    this.statusMapperProvider = statusMapperProvider;
    this.profileMapperProvider = profileMapperProvider;
    this.notificationMapperProvider = notificationMapperProvider;
    this.callMapperProvider = callMapperProvider;
    this.coreMapperProvider = coreMapperProvider;
    this.patientMapperProvider = patientMapperProvider;
  }

  @Override
  public DoctorRepository get() {
    // The ten providers must stay in the same order as the DoctorRepository constructor
    // parameters, because several share similar names. Reordering them would compile only where
    // the types line up.
    return provide(retrofitProvider, clinicMapperProvider, contactMapperProvider, staticMapperProvider, statusMapperProvider, profileMapperProvider, notificationMapperProvider, callMapperProvider, coreMapperProvider, patientMapperProvider);
  }

  public static DoctorRepository provide(Provider<Retrofit> retrofitProvider,
      Provider<AppointmentMapper> clinicMapperProvider,
      Provider<DoctorMapper> contactMapperProvider,
      Provider<SpecialtyMapper> staticMapperProvider, Provider<MonthMapper> statusMapperProvider,
      Provider<PatientMapper> profileMapperProvider,
      Provider<ProfileMapper> notificationMapperProvider,
      Provider<NotificationMapper> callMapperProvider, Provider<LoginMapper> coreMapperProvider,
      Provider<ScheduleMapper> patientMapperProvider) {
    // Each provider's get() is called once per build, right before construction.
    return new DoctorRepository(retrofitProvider.get(), clinicMapperProvider.get(), contactMapperProvider.get(), staticMapperProvider.get(), statusMapperProvider.get(), profileMapperProvider.get(), notificationMapperProvider.get(), callMapperProvider.get(), coreMapperProvider.get(), patientMapperProvider.get());
  }

  public static DoctorRepositoryFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppointmentMapper> clinicMapperProvider,
      Provider<DoctorMapper> contactMapperProvider,
      Provider<SpecialtyMapper> staticMapperProvider, Provider<MonthMapper> statusMapperProvider,
      Provider<PatientMapper> profileMapperProvider,
      Provider<ProfileMapper> notificationMapperProvider,
      Provider<NotificationMapper> callMapperProvider, Provider<LoginMapper> coreMapperProvider,
      Provider<ScheduleMapper> patientMapperProvider) {
    return new DoctorRepositoryFactory(retrofitProvider, clinicMapperProvider, contactMapperProvider, staticMapperProvider, statusMapperProvider, profileMapperProvider, notificationMapperProvider, callMapperProvider, coreMapperProvider, patientMapperProvider);
  }
}
