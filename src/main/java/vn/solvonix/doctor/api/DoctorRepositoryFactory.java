/*
 * Builds DoctorRepository instances for dependency injection from seven providers, one per
 * constructor argument. The constructor and create only store the providers. Nothing is resolved
 * until get, which calls provideInstance; that pulls one value from each provider and passes them
 * to the repository constructor in its parameter order.
 */
package vn.solvonix.doctor.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.solvonix.core.data.local.source.UserLocalSource;
import vn.solvonix.core.data.remote.SigninRepository;
import vn.solvonix.doctor.data.source.CallRepository;
import vn.solvonix.doctor.data.source.ClinicRepository;
import vn.solvonix.doctor.data.source.PriceRepository;
import vn.solvonix.doctor.config.AppConfig;

public final class DoctorRepositoryFactory implements Factory<DoctorRepository> {
		/**
		 * Providers are held rather than resolved values, so each get call asks every provider
		 * again.
		 */
		private final Provider<AppConfig> appConfigProvider;

		private final Provider<UserLocalSource> localStoreProvider;

		private final Provider<SigninRepository> signinRepositoryProvider;

		private final Provider<ClinicRepository> clinicRepositoryProvider;

		private final Provider<CallRepository> callRepositoryProvider;

		private final Provider<PriceRepository> priceRepositoryProvider;

		private final Provider<vn.solvonix.doctor.data.source.DoctorRepository> remoteRepositoryProvider;

		public DoctorRepositoryFactory(Provider<AppConfig> appConfigProvider,
				Provider<UserLocalSource> localStoreProvider,
				Provider<SigninRepository> signinRepositoryProvider,
				Provider<ClinicRepository> clinicRepositoryProvider,
				Provider<CallRepository> callRepositoryProvider,
				Provider<PriceRepository> priceRepositoryProvider,
				Provider<vn.solvonix.doctor.data.source.DoctorRepository> remoteRepositoryProvider) {
				this.appConfigProvider = appConfigProvider;
				this.localStoreProvider = localStoreProvider;
				this.signinRepositoryProvider = signinRepositoryProvider;
				this.clinicRepositoryProvider = clinicRepositoryProvider;
				this.callRepositoryProvider = callRepositoryProvider;
				this.priceRepositoryProvider = priceRepositoryProvider;
				this.remoteRepositoryProvider = remoteRepositoryProvider;
		}

		/**
		 * Each call builds a fresh DoctorRepository; any reuse depends on the caller or the
		 * providers.
		 */
		@Override
		public DoctorRepository get() {
				return provideInstance(appConfigProvider, localStoreProvider, signinRepositoryProvider, clinicRepositoryProvider, callRepositoryProvider, priceRepositoryProvider, remoteRepositoryProvider);
		}

		/**
		 * Static so a repository can be built from providers without a factory instance.
		 */
		public static DoctorRepository provideInstance(Provider<AppConfig> appConfigProvider,
				Provider<UserLocalSource> localStoreProvider,
				Provider<SigninRepository> signinRepositoryProvider,
				Provider<ClinicRepository> clinicRepositoryProvider,
				Provider<CallRepository> callRepositoryProvider,
				Provider<PriceRepository> priceRepositoryProvider,
				Provider<vn.solvonix.doctor.data.source.DoctorRepository> remoteRepositoryProvider) {
				// The argument order must match DoctorRepository's constructor, because adjacent
				// repository parameters differ only by type.
				return new DoctorRepository(
						appConfigProvider.get(),
						localStoreProvider.get(),
						signinRepositoryProvider.get(),
						clinicRepositoryProvider.get(),
						callRepositoryProvider.get(),
						priceRepositoryProvider.get(),
						remoteRepositoryProvider.get());
		}

		/**
		 * Only wraps the providers; none of them is called until get.
		 */
		public static DoctorRepositoryFactory create(Provider<AppConfig> appConfigProvider,
				Provider<UserLocalSource> localStoreProvider,
				Provider<SigninRepository> signinRepositoryProvider,
				Provider<ClinicRepository> clinicRepositoryProvider,
				Provider<CallRepository> callRepositoryProvider,
				Provider<PriceRepository> priceRepositoryProvider,
				Provider<vn.solvonix.doctor.data.source.DoctorRepository> remoteRepositoryProvider) {
				return new DoctorRepositoryFactory(appConfigProvider, localStoreProvider, signinRepositoryProvider, clinicRepositoryProvider, callRepositoryProvider, priceRepositoryProvider, remoteRepositoryProvider);
		}
}
