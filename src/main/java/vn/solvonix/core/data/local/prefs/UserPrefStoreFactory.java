/*
 * Dagger factory for UserPrefStore with no caching: each get() or provideInstance call resolves
 * the Context provider again and builds a new store over the "user_pref" file; create() only wraps
 * the provider.
 */
package vn.solvonix.core.data.local.prefs;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserPrefStoreFactory implements Factory<UserPrefStore> {
  private final Provider<Context> contextProvider;

  public UserPrefStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public UserPrefStore get() {
    return provideInstance(contextProvider);
  }

  public static UserPrefStoreFactory create(Provider<Context> contextProvider) {
    return new UserPrefStoreFactory(contextProvider);
  }

  public static UserPrefStore provideInstance(Provider<Context> contextProvider) {
    return new UserPrefStore(contextProvider.get());
  }
}
