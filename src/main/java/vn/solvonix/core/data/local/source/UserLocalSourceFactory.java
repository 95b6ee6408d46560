/*
 * Dagger factory for UserLocalSource that builds a new instance on every get() from three
 * providers: the user prefs store, the session prefs store and the Context. Each provider is
 * resolved on every call, so whether the stores are shared depends on their own scoping.
 */
package vn.solvonix.core.data.local.source;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import vn.solvonix.core.data.local.prefs.SessionPrefStore;
import vn.solvonix.core.data.local.prefs.UserPrefStore;

public final class UserLocalSourceFactory implements Factory<UserLocalSource> {
  private final Provider<UserPrefStore> userPrefsProvider;

  private final Provider<SessionPrefStore> sessionPrefsProvider;

  private final Provider<Context> contextProvider;

  public UserLocalSourceFactory(
      Provider<UserPrefStore> userPrefsProvider,
      Provider<SessionPrefStore> sessionPrefsProvider,
      Provider<Context> contextProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.contextProvider = contextProvider;
  }

  public UserLocalSource get() {
    return provideInstance(userPrefsProvider, sessionPrefsProvider, contextProvider);
  }

  public static UserLocalSourceFactory create(
      Provider<UserPrefStore> userPrefsProvider,
      Provider<SessionPrefStore> sessionPrefsProvider,
      Provider<Context> contextProvider) {
    return new UserLocalSourceFactory(userPrefsProvider, sessionPrefsProvider, contextProvider);
  }

  public static UserLocalSource provideInstance(
      Provider<UserPrefStore> userPrefsProvider,
      Provider<SessionPrefStore> sessionPrefsProvider,
      Provider<Context> contextProvider) {
    // Arguments follow the UserLocalSource constructor order: user store, session store, Context;
    // the two stores are different types, so swapping them would not compile.
    return new UserLocalSource(
        userPrefsProvider.get(), sessionPrefsProvider.get(), contextProvider.get());
  }
}
