/*
 * Fixed client settings with constant return values. The constructor is package-private, so only
 * code in this package, such as AppConfigProvider, can create one.
 */
package vn.solvonix.doctor.config;

public class AppConfig {

    AppConfig() {
    }

    public String getClientId() {
        return "1";
    }

    public boolean isDebug() {
        return false;
    }

    public String getClientSecret() {
        return "YOUR_API_KEY";
    }

    public String getGrantType() {
        return "password";
    }

    public String getDomain() {
        return "doctor";
    }


}
