package com.quickblox.auth.session;

/**
 * Stand-in for the chat SDK's session: made when a user signs in, holds that user's id.
 */
public class QBSession {

    private final Integer userId;

    public QBSession(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }
}
