package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBPresence;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Interface that listens to presence messages.
 */
public interface ChatPresenceListener {

    /**
     * @param connection the XMPP connection
     * @param qbPresence presence message received from the connection
     */
    void processPresence(XMPPConnection connection, QBPresence qbPresence);

}
