package com.quickblox.chat.connections.tcp;

/**
 * Stand-in for the chat SDK's TCP connection factory, made from a TCP configuration.
 */
public class QBTcpChatConnectionFabric {

    private final QBTcpConfigurationBuilder configuration;

    public QBTcpChatConnectionFabric(QBTcpConfigurationBuilder configuration) {
        this.configuration = configuration;
    }
}
