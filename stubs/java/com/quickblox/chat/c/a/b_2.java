package com.quickblox.chat.c.a;

/**
 * Stand-in for the chat SDK's TCP connection configuration; b(seconds) sets the socket timeout.
 */
public class b_2 {

    private int socketTimeout;

    public b_2 b(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }
}
