package vn.solvonix.doctor.config;

/**
 * The constructor is package-private, so instances come through AppConfigProvider.
 */
public class AppConfig {

    AppConfig() {
    }

    public String getVersion() {
        return "1";
    }

    public boolean isDebug() {
        return false;
    }

    public String getApiKey() {
        return "YOUR_API_KEY";
    }

    public String getPassword() {
        return "password";
    }

    public String getUsername() {
        return "doctor";
    }


}
