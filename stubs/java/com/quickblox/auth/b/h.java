package com.quickblox.auth.b;

/**
 * Stand-in for the chat SDK's session parameters; f() is the signed-in user's id.
 */
public class h {

    private final Integer userId;

    public h(Integer userId) {
        this.userId = userId;
    }

    public Integer f() {
        return userId;
    }
}
