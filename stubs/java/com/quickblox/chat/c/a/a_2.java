package com.quickblox.chat.c.a;

/**
 * Stand-in for the chat SDK's TCP connection factory, made from a TCP configuration.
 */
public class a_2 {

    private final b_2 configuration;

    public a_2(b_2 configuration) {
        this.configuration = configuration;
    }
}
