/*
 * Dagger factory for SigninRepository. It holds providers for Retrofit and LoginMapper. Each get()
 * builds a new repository, which creates its own SigninApi proxy from the Retrofit instance it
 * receives. SigninRepository's constructor is package-private, so this factory sits in the same
 * package to reach it.
 */
package vn.solvonix.core.data.remote;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import vn.solvonix.core.data.mapper.LoginMapper;

public final class SigninRepositoryProvider implements Factory<SigninRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<LoginMapper> loginMapperProvider;

  public SigninRepositoryProvider(Provider<Retrofit> retrofitProvider,
      Provider<LoginMapper> loginMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.loginMapperProvider = loginMapperProvider;
  }

  /**
   * The Retrofit instance is used only to create the SigninApi proxy.
   */
  public static SigninRepository newSigninRepository(Provider<Retrofit> retrofitProvider,
      Provider<LoginMapper> loginMapperProvider) {
    // Each call asks both providers once, in constructor order: Retrofit, then mapper.
    return new SigninRepository(retrofitProvider.get(), loginMapperProvider.get());
  }

  public static SigninRepositoryProvider create(Provider<Retrofit> retrofitProvider,
      Provider<LoginMapper> loginMapperProvider) {
    return new SigninRepositoryProvider(retrofitProvider, loginMapperProvider);
  }

  @Override
  public SigninRepository get() {
    return provideSigninRepository();
  }

  public SigninRepository provideSigninRepository() {
    return newSigninRepository(retrofitProvider, loginMapperProvider);
  }
}
