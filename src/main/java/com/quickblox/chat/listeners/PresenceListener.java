package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBPresence;

/**
 * Interface that listens to presence messages.
 */
public interface PresenceListener {

    /**
     * Invoked when a presence message was received.
     *
     * @param chatJid    id of XMPP chat
     * @param qbPresence received presence
     */
    void onPresence(String chatJid, QBPresence qbPresence);

}
