package vn.solvonix.core.data.local.prefs;

import android.content.Context;

import a.a.b_2;
import javax.a.a_2;

/**
 * Builds a new UserPrefStore on every get, reading the context from its provider each time.
 */
public final class UserPrefStoreFactory implements b_2<UserPrefStore> {
  private final a_2<Context> contextProvider;

  public UserPrefStoreFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPrefStore a() {
    return get();
  }

  public UserPrefStore get() {
    return provideInstance(contextProvider);
  }

  public static UserPrefStoreFactory create(a_2<Context> contextProvider) {
    return new UserPrefStoreFactory(contextProvider);
  }

  public static UserPrefStore provideInstance(a_2<Context> contextProvider) {
    return new UserPrefStore(contextProvider.a());
  }
}
