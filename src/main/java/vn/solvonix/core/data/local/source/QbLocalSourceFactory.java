package vn.solvonix.core.data.local.source;

import android.content.Context;

import a.a.b_2;
import com.google.a.f_2;
import javax.a.a_2;

import vn.solvonix.core.data.local.mapper.ProfileMapper;
import vn.solvonix.core.data.local.prefs.QbPrefStore;

/**
 * Builds a new QbLocalSource on every get, pulling each dependency from its provider at that
 * moment.
 */
public final class QbLocalSourceFactory implements b_2<QbLocalSource> {
  /**
   * Supplies the asset file name, not a preferences name.
   */
  private final a_2<String> prefNameProvider;

  private final a_2<QbPrefStore> qbPrefsProvider;

  private final a_2<ProfileMapper> mapperProvider;

  private final a_2<f_2> gsonProvider;

  private final a_2<Context> contextProvider;

  public QbLocalSourceFactory(
      a_2<String> prefNameProvider,
      a_2<QbPrefStore> qbPrefsProvider,
      a_2<ProfileMapper> mapperProvider,
      a_2<f_2> gsonProvider,
      a_2<Context> contextProvider) {
    this.prefNameProvider = prefNameProvider;
    this.qbPrefsProvider = qbPrefsProvider;
    this.mapperProvider = mapperProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public QbLocalSource a() {
    return get();
  }

  public QbLocalSource get() {
    return provideInstance(
        prefNameProvider,
        qbPrefsProvider,
        mapperProvider,
        gsonProvider,
        contextProvider);
  }

  public static QbLocalSource provideInstance(
      a_2<String> prefNameProvider,
      a_2<QbPrefStore> qbPrefsProvider,
      a_2<ProfileMapper> mapperProvider,
      a_2<f_2> gsonProvider,
      a_2<Context> contextProvider) {
    // Argument order must match the QbLocalSource constructor: asset name, store, mapper, gson,
    // context.
    return new QbLocalSource(
        prefNameProvider.a(),
        qbPrefsProvider.a(),
        mapperProvider.a(),
        gsonProvider.a(),
        contextProvider.a());
  }

  public static QbLocalSourceFactory create(
      a_2<String> prefNameProvider,
      a_2<QbPrefStore> qbPrefsProvider,
      a_2<ProfileMapper> mapperProvider,
      a_2<f_2> gsonProvider,
      a_2<Context> contextProvider) {
    return new QbLocalSourceFactory(
        prefNameProvider, qbPrefsProvider, mapperProvider, gsonProvider, contextProvider);
  }

  /**
   * Builds a source directly from ready values, bypassing the providers.
   */
  public static QbLocalSource newQbLocalSource(
      String prefName,
      QbPrefStore qbPrefs,
      ProfileMapper profileMapper,
      f_2 gson,
      Context context) {
    return new QbLocalSource(prefName, qbPrefs, profileMapper, gson, context);
  }
}
