package vn.solvonix.core.common.model;

/**
 * The chat account that comes with the sign-in. LoginMapper writes the user name with setName and
 * the password with setIcon; the sign-in screen reads them back as getUsername and getToken.
 */
public class Session {

    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    /** Same field as getUsername. */
    public void setName(String name) {
        this.username = name;
    }

    public String getToken() {
        return token;
    }

    /** Same field as getToken. */
    public void setIcon(String icon) {
        this.token = icon;
    }
}
