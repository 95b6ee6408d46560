/*
 * Dagger factory for QuickBloxApi. The single shared INSTANCE has no state, and each get() builds
 * a new QuickBloxApi, so callers share the factory but not the api object.
 */
package vn.solvonix.core.data.api;

import dagger.internal.Factory;

public final class QuickBloxApiProvider implements Factory<QuickBloxApi> {
  private static final QuickBloxApiProvider INSTANCE = new QuickBloxApiProvider();

  public static QuickBloxApi newQuickBloxApi() {
    return new QuickBloxApi();
  }

  public static QuickBloxApiProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public QuickBloxApi get() {
    return provideQuickBloxApi();
  }

  public QuickBloxApi provideQuickBloxApi() {
    return newQuickBloxApi();
  }
}
