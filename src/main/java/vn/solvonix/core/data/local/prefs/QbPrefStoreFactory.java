/*
 * Dagger factory for QbPrefStore with no caching: each get() or provideInstance call resolves the
 * Context provider again and builds a new store over the "qb_pref" file; create() only wraps the
 * provider.
 */
package vn.solvonix.core.data.local.prefs;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QbPrefStoreFactory implements Factory<QbPrefStore> {
  private final Provider<Context> contextProvider;

  public QbPrefStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public QbPrefStore get() {
    return provideInstance(contextProvider);
  }

  public static QbPrefStoreFactory create(Provider<Context> contextProvider) {
    return new QbPrefStoreFactory(contextProvider);
  }

  public static QbPrefStore provideInstance(Provider<Context> contextProvider) {
    return new QbPrefStore(contextProvider.get());
  }
}
