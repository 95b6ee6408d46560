package vn.solvonix.core.common.viewmodel;

import android.app.Application;

import dagger.internal.Factory;
import com.google.gson.Gson;
import javax.inject.Provider;

import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.core.data.chat.ChatMessageSource;
import vn.solvonix.core.data.chat.ChatRepository;

/**
 * Holds one provider per dependency and builds a new AppViewModelFactory on every call, resolving
 * each provider at that moment.
 */
public final class AppViewModelFactory_Factory implements Factory<AppViewModelFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RxSchedulers> userRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<AppConfig> socketClientProvider;

  private final Provider<CallRepository> callRepositoryProvider;

  private final Provider<ChatMessageSource> notificationRepositoryProvider;

  public AppViewModelFactory_Factory(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<RxSchedulers> userRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<AppConfig> socketClientProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<ChatMessageSource> notificationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.socketClientProvider = socketClientProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public AppViewModelFactory get() {
    return createFactory(
        applicationProvider, gsonProvider, userRepositoryProvider, chatRepositoryProvider, socketClientProvider, callRepositoryProvider, notificationRepositoryProvider);
  }

  /**
   * Static entry point that wraps the seven providers, keeping their order identical to the
   * AppViewModelFactory constructor.
   */
  public static AppViewModelFactory_Factory create(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<RxSchedulers> userRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<AppConfig> socketClientProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<ChatMessageSource> notificationRepositoryProvider) {
    return new AppViewModelFactory_Factory(applicationProvider, gsonProvider, userRepositoryProvider, chatRepositoryProvider, socketClientProvider, callRepositoryProvider, notificationRepositoryProvider);
  }

  /**
   * Calls every provider once per factory, so unscoped providers yield fresh instances for each
   * factory built.
   */
  public static AppViewModelFactory createFactory(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<RxSchedulers> userRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<AppConfig> socketClientProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<ChatMessageSource> notificationRepositoryProvider) {
    // The argument order must match the AppViewModelFactory constructor exactly, because several
    // parameters could be swapped without a compile error only where types coincide.
    return new AppViewModelFactory(applicationProvider.get(), gsonProvider.get(), userRepositoryProvider.get(), chatRepositoryProvider.get(), socketClientProvider.get(), callRepositoryProvider.get(), notificationRepositoryProvider.get());
  }
}
