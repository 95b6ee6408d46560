package vn.solvonix.core.common.util;

import dagger.internal.Factory;

/**
 * Stateless factory; get() builds a new AppConfig, which reads the settings again.
 */
public final class AppConfigFactory implements Factory<AppConfig> {
    private static final AppConfigFactory INSTANCE = new AppConfigFactory();

    public static AppConfigFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AppConfig get() {
        // Nothing is cached: every call reads app_config.properties afresh.
        return new AppConfig();
    }
}
