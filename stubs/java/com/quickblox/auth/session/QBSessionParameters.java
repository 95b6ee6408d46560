package com.quickblox.auth.session;

/**
 * Stand-in for the chat SDK's session parameters: the signed-in user's id.
 */
public class QBSessionParameters {

    private final Integer userId;

    public QBSessionParameters(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }
}
