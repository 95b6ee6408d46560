/*
 * Dagger factory for QuickBloxRepository. Each get() asks the api provider for a QuickBloxApi and
 * wraps it in a new repository. The static create builds the factory, and newQuickBloxRepository
 * builds an instance without one.
 */
package vn.solvonix.core.data.remote;

import javax.inject.Provider;

import dagger.internal.Factory;

import vn.solvonix.core.data.api.QuickBloxApi;

public final class QuickBloxRepositoryProvider implements Factory<QuickBloxRepository> {
  private final Provider<QuickBloxApi> apiProvider;

  public QuickBloxRepositoryProvider(Provider<QuickBloxApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static QuickBloxRepository newQuickBloxRepository(Provider<QuickBloxApi> apiProvider) {
    // One get() on the api provider per repository built.
    return new QuickBloxRepository(apiProvider.get());
  }

  public static QuickBloxRepositoryProvider create(Provider<QuickBloxApi> apiProvider) {
    return new QuickBloxRepositoryProvider(apiProvider);
  }

  @Override
  public QuickBloxRepository get() {
    return provideQuickBloxRepository();
  }

  public QuickBloxRepository provideQuickBloxRepository() {
    return newQuickBloxRepository(apiProvider);
  }
}
