/*
 * Dagger factory that builds QbLocalSource from five providers: the asset file name, the
 * QbPrefStore, the mapper, Gson and the Context. Each get() goes through provideInstance, which
 * calls every provider's get() once and passes the values on in the constructor's order. Whether
 * those values are shared between instances therefore depends on how the providers are scoped.
 * newQbLocalSource skips the providers for callers that already hold the values.
 */
package vn.solvonix.core.data.local.source;

import android.content.Context;

import dagger.internal.Factory;
import com.google.gson.Gson;
import javax.inject.Provider;

import vn.solvonix.core.data.local.mapper.ChatConfigMapper;
import vn.solvonix.core.data.local.prefs.QbPrefStore;

public final class QbLocalSourceFactory implements Factory<QbLocalSource> {
  /**
   * Supplies the asset file name.
   */
  private final Provider<String> configFileNameProvider;

  private final Provider<QbPrefStore> qbPrefsProvider;

  private final Provider<ChatConfigMapper> mapperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public QbLocalSourceFactory(
      Provider<String> configFileNameProvider,
      Provider<QbPrefStore> qbPrefsProvider,
      Provider<ChatConfigMapper> mapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    this.configFileNameProvider = configFileNameProvider;
    this.qbPrefsProvider = qbPrefsProvider;
    this.mapperProvider = mapperProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Returns a new QbLocalSource on every call; no instance is cached here.
   */
  public QbLocalSource get() {
    return provideInstance(
        configFileNameProvider,
        qbPrefsProvider,
        mapperProvider,
        gsonProvider,
        contextProvider);
  }

  public static QbLocalSource provideInstance(
      Provider<String> configFileNameProvider,
      Provider<QbPrefStore> qbPrefsProvider,
      Provider<ChatConfigMapper> mapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    // Arguments follow the QbLocalSource constructor order: file name, prefs, mapper, Gson,
    // Context.
    return new QbLocalSource(
        configFileNameProvider.get(),
        qbPrefsProvider.get(),
        mapperProvider.get(),
        gsonProvider.get(),
        contextProvider.get());
  }

  /**
   * Builds a factory only; no provider is called until get().
   */
  public static QbLocalSourceFactory create(
      Provider<String> configFileNameProvider,
      Provider<QbPrefStore> qbPrefsProvider,
      Provider<ChatConfigMapper> mapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new QbLocalSourceFactory(
        configFileNameProvider, qbPrefsProvider, mapperProvider, gsonProvider, contextProvider);
  }

  /**
   * Builds directly from ready values, bypassing the providers.
   */
  public static QbLocalSource newQbLocalSource(
      String configFileName,
      QbPrefStore qbPrefs,
      ChatConfigMapper chatConfigMapper,
      Gson gson,
      Context context) {
    return new QbLocalSource(configFileName, qbPrefs, chatConfigMapper, gson, context);
  }
}
