package vn.solvonix.core.data.local.source;

import android.content.Context;

import a.a.b_2;
import javax.a.a_2;

import vn.solvonix.core.data.local.prefs.SessionPrefStore;
import vn.solvonix.core.data.local.prefs.UserPrefStore;

/**
 * Builds a new UserLocalSource on every get, pulling both stores and the context from their
 * providers at that moment.
 */
public final class UserLocalSourceFactory implements b_2<UserLocalSource> {
  private final a_2<UserPrefStore> userPrefsProvider;

  private final a_2<SessionPrefStore> sessionPrefsProvider;

  private final a_2<Context> contextProvider;

  public UserLocalSourceFactory(
      a_2<UserPrefStore> userPrefsProvider,
      a_2<SessionPrefStore> sessionPrefsProvider,
      a_2<Context> contextProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserLocalSource a() {
    return get();
  }

  public UserLocalSource get() {
    return provideInstance(userPrefsProvider, sessionPrefsProvider, contextProvider);
  }

  public static UserLocalSourceFactory create(
      a_2<UserPrefStore> userPrefsProvider,
      a_2<SessionPrefStore> sessionPrefsProvider,
      a_2<Context> contextProvider) {
    return new UserLocalSourceFactory(userPrefsProvider, sessionPrefsProvider, contextProvider);
  }

  public static UserLocalSource provideInstance(
      a_2<UserPrefStore> userPrefsProvider,
      a_2<SessionPrefStore> sessionPrefsProvider,
      a_2<Context> contextProvider) {
    // Argument order must match the UserLocalSource constructor: user store, session store,
    // context.
    return new UserLocalSource(
        userPrefsProvider.a(), sessionPrefsProvider.a(), contextProvider.a());
  }
}
