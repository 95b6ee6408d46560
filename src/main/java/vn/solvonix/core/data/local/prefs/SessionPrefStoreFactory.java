/*
 * Dagger factory for SessionPrefStore with no caching: each get() or provideInstance call resolves
 * the Context provider again and builds a new store over the "session_pref" file; create() only
 * wraps the provider.
 */
package vn.solvonix.core.data.local.prefs;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionPrefStoreFactory implements Factory<SessionPrefStore> {
  private final Provider<Context> contextProvider;

  public SessionPrefStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public SessionPrefStore get() {
    return provideInstance(contextProvider);
  }

  public static SessionPrefStoreFactory create(Provider<Context> contextProvider) {
    return new SessionPrefStoreFactory(contextProvider);
  }

  public static SessionPrefStore provideInstance(Provider<Context> contextProvider) {
    return new SessionPrefStore(contextProvider.get());
  }
}
