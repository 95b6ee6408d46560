package vn.solvonix.core.common.model;

/**
 * The chat account that comes with the sign-in: its user name and password.
 */
public class ChatAccount {

    private String username;
    /**
     * Kept as given, in plain text, for the chat sign-in.
     */
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
