/*
 * A mutable bean for one API session, with a getter and setter per field; nothing is checked,
 * derived or renewed here.
 */
package vn.solvonix.core.common.model;

/**
 * The API session: token type, lifetime in seconds, access token and refresh token.
 */
public class ApiSession {

    private String tokenType;
    /**
     * 0 until set; no expiry moment is kept, so a caller needing one adds this to the time the
     * session arrived.
     */
    private int expiresIn;
    private String accessToken;
    private String refreshToken;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
