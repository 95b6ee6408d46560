package vn.solvonix.core.data.remote;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import vn.solvonix.core.data.mapper.LoginMapper;

/**
 * Dagger factory. Both providers are read on each get, so every call builds a fresh
 * SigninRepository with a new Retrofit proxy.
 */
public final class SigninRepositoryProvider implements Factory<SigninRepository> {
  private final Provider<Retrofit> signinApiProvider;

  private final Provider<LoginMapper> localSourceProvider;

  public SigninRepositoryProvider(Provider<Retrofit> signinApiProvider,
      Provider<LoginMapper> localSourceProvider) {
    this.signinApiProvider = signinApiProvider;
    this.localSourceProvider = localSourceProvider;
  }

  /**
   * The Retrofit instance is used only to create the SigninApi proxy, despite the field name.
   */
  public static SigninRepository newSigninRepository(Provider<Retrofit> signinApiProvider,
      Provider<LoginMapper> localSourceProvider) {
    return new SigninRepository(signinApiProvider.get(), localSourceProvider.get());
  }

  public static SigninRepositoryProvider create(Provider<Retrofit> signinApiProvider,
      Provider<LoginMapper> localSourceProvider) {
    return new SigninRepositoryProvider(signinApiProvider, localSourceProvider);
  }

  @Override
  public SigninRepository get() {
    return provideSigninRepository();
  }

  public SigninRepository provideSigninRepository() {
    return newSigninRepository(signinApiProvider, localSourceProvider);
  }
}
