package vn.solvonix.doctor.di;

import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.core.data.chat.NotificationSource;
import vn.solvonix.doctor.api.DoctorRepository;

/*
* Module that exposes DoctorRepository as the core repository types
* */
class AppModule {
  /*
  * Maps the DoctorRepository dependency to CallRepository.
  *
  * @param repository DoctorRepository - implementation of CallRepository
  *
  * @return CallRepository
  * */
  CallRepository provideCallRepository(DoctorRepository repository) {
    return repository;
  }

  /**
   * Maps the same DoctorRepository to NotificationSource, so both core types are backed by one
   * implementation.
   */
  NotificationSource provideNotificationSource(DoctorRepository repository) {
    return repository;
  }
}
