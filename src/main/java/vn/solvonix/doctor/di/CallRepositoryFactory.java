/*
 * Dagger factory for CallRepository. get calls provideInstance, which takes a DoctorRepository
 * from the provider and hands it to the module's provideCallRepository. Nothing is cached, so each
 * get asks the provider and the module again.
 */
package vn.solvonix.doctor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.doctor.api.DoctorRepository;

public final class CallRepositoryFactory implements Factory<CallRepository> {
  private final AppModule module;

  private final Provider<DoctorRepository> provider;

  public CallRepositoryFactory(AppModule module, Provider<DoctorRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Resolves the provider first, then delegates to the overload that takes the repository itself.
   */
  public static CallRepository provideCallRepository(AppModule module,
      Provider<DoctorRepository> provider) {
    return provideCallRepository(module, provider.get());
  }

  public static CallRepository provideCallRepository(AppModule module,
      DoctorRepository doctorRepository) {
    // A null result from the module throws a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideCallRepository(doctorRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CallRepositoryFactory create(AppModule module,
      Provider<DoctorRepository> provider) {
    return new CallRepositoryFactory(module, provider);
  }

  @Override
  public CallRepository get() {
    return provideInstance();
  }

  public CallRepository provideInstance() {
    return provideCallRepository(module, provider);
  }
}
