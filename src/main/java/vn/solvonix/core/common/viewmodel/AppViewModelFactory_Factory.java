/*
 * A Dagger factory that builds AppViewModelFactory instances from seven providers, one for each
 * constructor argument. The static create builds this factory from the providers. get calls
 * createFactory, which asks each provider for its value and passes the values on in constructor
 * order. Nothing is cached here: each get pulls from the providers again and returns a new
 * AppViewModelFactory, so whether dependencies are shared depends on how the providers are scoped.
 */
package vn.solvonix.core.common.viewmodel;

import android.app.Application;

import dagger.internal.Factory;
import com.google.gson.Gson;
import javax.inject.Provider;

import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.core.data.chat.NotificationSource;
import vn.solvonix.core.data.chat.ChatRepository;

public final class AppViewModelFactory_Factory implements Factory<AppViewModelFactory> {
  /**
   * Kept unresolved; get is called on these providers only when a factory is produced, not when
   * this object is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<CallRepository> callRepositoryProvider;

  private final Provider<NotificationSource> notificationSourceProvider;

  /**
   * Stores the providers only; nothing is resolved until get.
   */
  public AppViewModelFactory_Factory(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<RxSchedulers> schedulersProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<AppConfig> appConfigProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<NotificationSource> notificationSourceProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.schedulersProvider = schedulersProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.notificationSourceProvider = notificationSourceProvider;
  }

  @Override
  public AppViewModelFactory get() {
    // Delegates to the static method so that code holding only the providers can build an
    // AppViewModelFactory the same way.
    return createFactory(
        applicationProvider, gsonProvider, schedulersProvider, chatRepositoryProvider, appConfigProvider, callRepositoryProvider, notificationSourceProvider);
  }

  /**
   * Static entry point with the same effect as calling the constructor.
   */
  public static AppViewModelFactory_Factory create(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<RxSchedulers> schedulersProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<AppConfig> appConfigProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<NotificationSource> notificationSourceProvider) {
    return new AppViewModelFactory_Factory(applicationProvider, gsonProvider, schedulersProvider, chatRepositoryProvider, appConfigProvider, callRepositoryProvider, notificationSourceProvider);
  }

  public static AppViewModelFactory createFactory(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<RxSchedulers> schedulersProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<AppConfig> appConfigProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<NotificationSource> notificationSourceProvider) {
    // Providers are read in constructor order, from application to notification source, and a
    // provider that throws stops the build before the AppViewModelFactory constructor runs.
    return new AppViewModelFactory(applicationProvider.get(), gsonProvider.get(), schedulersProvider.get(), chatRepositoryProvider.get(), appConfigProvider.get(), callRepositoryProvider.get(), notificationSourceProvider.get());
  }
}
