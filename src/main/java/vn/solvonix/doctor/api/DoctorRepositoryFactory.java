package vn.solvonix.doctor.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.solvonix.core.data.local.source.UserLocalSource;
import vn.solvonix.core.data.remote.SigninRepository;
import vn.solvonix.doctor.data.source.CallRepository;
import vn.solvonix.doctor.data.source.ClinicRepository;
import vn.solvonix.doctor.data.source.NearbyRepository;
import vn.solvonix.doctor.config.AppConfig;

/**
 * Dagger factory that builds a new repository each time get is called, taking each dependency from
 * its provider.
 */
public final class DoctorRepositoryFactory implements Factory<DoctorRepository> {
		private final Provider<AppConfig> sessionProvider;

		private final Provider<UserLocalSource> localStoreProvider;

		private final Provider<SigninRepository> remoteApiProvider;

		private final Provider<ClinicRepository> doctorApiProvider;

		private final Provider<CallRepository> appointmentApiProvider;

		private final Provider<NearbyRepository> clinicApiProvider;

		private final Provider<vn.solvonix.doctor.data.source.DoctorRepository> scheduleApiProvider;

		public DoctorRepositoryFactory(Provider<AppConfig> sessionProvider,
				Provider<UserLocalSource> localStoreProvider,
				Provider<SigninRepository> remoteApiProvider,
				Provider<ClinicRepository> doctorApiProvider,
				Provider<CallRepository> appointmentApiProvider,
				Provider<NearbyRepository> clinicApiProvider,
				Provider<vn.solvonix.doctor.data.source.DoctorRepository> scheduleApiProvider) {
				this.sessionProvider = sessionProvider;
				this.localStoreProvider = localStoreProvider;
				this.remoteApiProvider = remoteApiProvider;
				this.doctorApiProvider = doctorApiProvider;
				this.appointmentApiProvider = appointmentApiProvider;
				this.clinicApiProvider = clinicApiProvider;
				this.scheduleApiProvider = scheduleApiProvider;
		}

		@Override
		public DoctorRepository get() {
				// Delegates to provideInstance, so every get call asks each provider again rather
				// than reusing an instance.
				return provideInstance(sessionProvider, localStoreProvider, remoteApiProvider, doctorApiProvider, appointmentApiProvider, clinicApiProvider, scheduleApiProvider);
		}

		public static DoctorRepository provideInstance(Provider<AppConfig> sessionProvider,
				Provider<UserLocalSource> localStoreProvider,
				Provider<SigninRepository> remoteApiProvider,
				Provider<ClinicRepository> doctorApiProvider,
				Provider<CallRepository> appointmentApiProvider,
				Provider<NearbyRepository> clinicApiProvider,
				Provider<vn.solvonix.doctor.data.source.DoctorRepository> scheduleApiProvider) {
				// Arguments must keep the constructor's order; each provider is called once per
				// instance.
				return new DoctorRepository(
						sessionProvider.get(),
						localStoreProvider.get(),
						remoteApiProvider.get(),
						doctorApiProvider.get(),
						appointmentApiProvider.get(),
						clinicApiProvider.get(),
						scheduleApiProvider.get());
		}

		/**
		 * Static entry point used to build the factory from the seven providers in constructor
		 * order.
		 */
		public static DoctorRepositoryFactory create(Provider<AppConfig> sessionProvider,
				Provider<UserLocalSource> localStoreProvider,
				Provider<SigninRepository> remoteApiProvider,
				Provider<ClinicRepository> doctorApiProvider,
				Provider<CallRepository> appointmentApiProvider,
				Provider<NearbyRepository> clinicApiProvider,
				Provider<vn.solvonix.doctor.data.source.DoctorRepository> scheduleApiProvider) {
				return new DoctorRepositoryFactory(sessionProvider, localStoreProvider, remoteApiProvider, doctorApiProvider, appointmentApiProvider, clinicApiProvider, scheduleApiProvider);
		}
}
