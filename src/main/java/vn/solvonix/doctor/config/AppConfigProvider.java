/*
 * Dagger factory for AppConfig, held as one shared instance. Every get goes through
 * provideAppConfig to createAppConfig, which builds a new AppConfig each time, so nothing is
 * cached.
 */
package vn.solvonix.doctor.config;

import dagger.internal.Factory;

public final class AppConfigProvider implements Factory<AppConfig> {
    private static final AppConfigProvider INSTANCE = new AppConfigProvider();

    public static AppConfig createAppConfig() {
        return new AppConfig();
    }

    public static AppConfigProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public AppConfig get() {
        return provideAppConfig();
    }

    public AppConfig provideAppConfig() {
        return createAppConfig();
    }
}
