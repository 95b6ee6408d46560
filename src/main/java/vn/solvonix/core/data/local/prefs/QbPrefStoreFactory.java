package vn.solvonix.core.data.local.prefs;

import android.content.Context;

import a.a.b_2;
import javax.a.a_2;

/**
 * Builds a new QbPrefStore on every get, reading the context from its provider each time.
 */
public final class QbPrefStoreFactory implements b_2<QbPrefStore> {
  private final a_2<Context> contextProvider;

  public QbPrefStoreFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QbPrefStore a() {
    return get();
  }

  public QbPrefStore get() {
    return provideInstance(contextProvider);
  }

  public static QbPrefStoreFactory create(a_2<Context> contextProvider) {
    return new QbPrefStoreFactory(contextProvider);
  }

  public static QbPrefStore provideInstance(a_2<Context> contextProvider) {
    return new QbPrefStore(contextProvider.a());
  }
}
