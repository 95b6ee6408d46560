package vn.solvonix.doctor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import vn.solvonix.core.data.chat.NotificationSource;
import vn.solvonix.doctor.api.DoctorRepository;

/**
 * Dagger factory for NotificationSource, built from the same DoctorRepository binding the
 * CallRepository factory uses.
 */
public final class NotificationSourceFactory implements Factory<NotificationSource> {
  private final AppModule module;

  /**
   * Kept as a Provider, not an instance, so the DoctorRepository is looked up per call.
   */
  private final Provider<DoctorRepository> provider;

  public NotificationSourceFactory(AppModule module, Provider<DoctorRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Calls provider.get() on each invocation. Whether instances are shared depends on the
   * DoctorRepository binding's scope.
   */
  public static NotificationSource provideNotificationSource(AppModule module,
      Provider<DoctorRepository> provider) {
    // The provider resolves first, so its failure surfaces before the module method runs.
    return provideNotificationSource(module, provider.get());
  }

  /**
   * Overload for a DoctorRepository already in hand; the provider is not touched.
   */
  public static NotificationSource provideNotificationSource(AppModule module,
      DoctorRepository doctorRepository) {
    // Rejects a null result from provideNotificationSource with a NullPointerException, because the
    // provides method is not declared nullable.
    return Preconditions.checkNotNull(module.provideNotificationSource(doctorRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; the module and provider are first used on get().
   */
  public static NotificationSourceFactory create(AppModule module,
      Provider<DoctorRepository> provider) {
    return new NotificationSourceFactory(module, provider);
  }

  @Override
  public NotificationSource get() {
    return provideInstance();
  }

  public NotificationSource provideInstance() {
    // Creates a fresh source on every get(), since this factory holds no instance.
    return provideNotificationSource(module, provider);
  }
}
