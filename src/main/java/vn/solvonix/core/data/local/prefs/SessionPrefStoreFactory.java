package vn.solvonix.core.data.local.prefs;

import android.content.Context;

import a.a.b_2;
import javax.a.a_2;

/**
 * Builds a new SessionPrefStore on every get, reading the context from its provider each time.
 */
public final class SessionPrefStoreFactory implements b_2<SessionPrefStore> {
  private final a_2<Context> contextProvider;

  public SessionPrefStoreFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionPrefStore a() {
    return get();
  }

  public SessionPrefStore get() {
    return provideInstance(contextProvider);
  }

  public static SessionPrefStoreFactory create(a_2<Context> contextProvider) {
    return new SessionPrefStoreFactory(contextProvider);
  }

  public static SessionPrefStore provideInstance(a_2<Context> contextProvider) {
    return new SessionPrefStore(contextProvider.a());
  }
}
