package com.quickblox.chat.connections.tcp;

/**
 * Stand-in for the chat SDK's TCP connection configuration; setSocketTimeout(seconds) sets the
 * socket timeout.
 */
public class QBTcpConfigurationBuilder {

    private int socketTimeout;

    public QBTcpConfigurationBuilder setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }
}
