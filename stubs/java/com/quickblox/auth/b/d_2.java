package com.quickblox.auth.b;

/**
 * Stand-in for the chat SDK's session: made when a user signs in, holds that user's id.
 */
public class d_2 {

    private final Integer userId;

    public d_2(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }
}
