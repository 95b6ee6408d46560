package vn.solvonix.core.common.viewmodel;

import android.app.Application;

import a.a.b_2;
import com.google.a.f_2;
import javax.a.a_2;

import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.core.data.chat.ChatMessageSource;
import vn.solvonix.core.data.chat.ChatRepository;

/**
 * Holds one provider per dependency and builds a new AppViewModelFactory on every call, resolving
 * each provider at that moment.
 */
public final class AppViewModelFactory_Factory implements b_2<AppViewModelFactory> {
  private final a_2<Application> applicationProvider;

  private final a_2<f_2> gsonProvider;

  private final a_2<RxSchedulers> userRepositoryProvider;

  private final a_2<ChatRepository> chatRepositoryProvider;

  private final a_2<AppConfig> socketClientProvider;

  private final a_2<CallRepository> callRepositoryProvider;

  private final a_2<ChatMessageSource> notificationRepositoryProvider;

  public AppViewModelFactory_Factory(a_2<Application> applicationProvider,
      a_2<f_2> gsonProvider, a_2<RxSchedulers> userRepositoryProvider,
      a_2<ChatRepository> chatRepositoryProvider, a_2<AppConfig> socketClientProvider,
      a_2<CallRepository> callRepositoryProvider,
      a_2<ChatMessageSource> notificationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.socketClientProvider = socketClientProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Interface entry point; it only forwards to get() so both names give the same result.
   */
  @Override
  public AppViewModelFactory a() {
    return get();
  }

  public AppViewModelFactory get() {
    return createFactory(
        applicationProvider, gsonProvider, userRepositoryProvider, chatRepositoryProvider, socketClientProvider, callRepositoryProvider, notificationRepositoryProvider);
  }

  /**
   * Static entry point that wraps the seven providers, keeping their order identical to the
   * AppViewModelFactory constructor.
   */
  public static AppViewModelFactory_Factory create(a_2<Application> applicationProvider,
      a_2<f_2> gsonProvider, a_2<RxSchedulers> userRepositoryProvider,
      a_2<ChatRepository> chatRepositoryProvider, a_2<AppConfig> socketClientProvider,
      a_2<CallRepository> callRepositoryProvider,
      a_2<ChatMessageSource> notificationRepositoryProvider) {
    return new AppViewModelFactory_Factory(applicationProvider, gsonProvider, userRepositoryProvider, chatRepositoryProvider, socketClientProvider, callRepositoryProvider, notificationRepositoryProvider);
  }

  /**
   * Calls every provider once per factory, so unscoped providers yield fresh instances for each
   * factory built.
   */
  public static AppViewModelFactory createFactory(a_2<Application> applicationProvider,
      a_2<f_2> gsonProvider, a_2<RxSchedulers> userRepositoryProvider,
      a_2<ChatRepository> chatRepositoryProvider, a_2<AppConfig> socketClientProvider,
      a_2<CallRepository> callRepositoryProvider,
      a_2<ChatMessageSource> notificationRepositoryProvider) {
    // The argument order must match the AppViewModelFactory constructor exactly, because several
    // parameters could be swapped without a compile error only where types coincide.
    return new AppViewModelFactory(applicationProvider.a(), gsonProvider.a(), userRepositoryProvider.a(), chatRepositoryProvider.a(), socketClientProvider.a(), callRepositoryProvider.a(), notificationRepositoryProvider.a());
  }
}
