package vn.solvonix.core.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read from app_config.properties shipped with the app. The backend URL can be
 * set per run with the system property backend.url, which wins over the shipped value.
 */
public class AppConfig {

    private static final String FILE_NAME = "app_config.properties";

    private final Properties properties = new Properties();

    /**
     * Package-private: instances come from AppConfigFactory, and each one reads the file again.
     */
    AppConfig() {
        // A missing file leaves every setting empty rather than failing the app.
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The Retrofit base URL; ends with a slash.
     */
    public String getWebsiteUrl() {
        // The system property is read on every call, so a value set later applies to later calls;
        // empty when neither is set.
        return System.getProperty("backend.url", properties.getProperty("backend.url", ""));
    }

    public boolean isDebug() {
        // Only the text "true", in any case, turns debug on; any other value or a missing key
        // gives false.
        return Boolean.parseBoolean(properties.getProperty("debug", "false"));
    }

    public String getAppId() {
        return properties.getProperty("chat.app_id", "");
    }

    public String getAuthKey() {
        return properties.getProperty("chat.auth_key", "");
    }

    public String getAuthSecret() {
        return properties.getProperty("chat.auth_secret", "");
    }

    public String getAccountKey() {
        return properties.getProperty("chat.account_key", "");
    }

    public String getApiUrl() {
        return properties.getProperty("chat.api_url", "");
    }

    public String getChatHost() {
        return properties.getProperty("chat.host", "");
    }
}
