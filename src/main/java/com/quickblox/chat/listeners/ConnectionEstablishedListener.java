package com.quickblox.chat.listeners;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Callback fired once an XMPP connection is established.
 */
public interface ConnectionEstablishedListener {

    /**
     * Notifies a connection was established.
     *
     * @param connection the XMPP connection
     */
    void onConnected(XMPPConnection connection);

}
