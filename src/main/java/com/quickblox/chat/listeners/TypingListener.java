package com.quickblox.chat.listeners;

/**
 * Interface that listens to 'Is typing' indicators.
 */
public interface TypingListener {

    /**
     * Invoked when 'Is typing' message from user was received.
     *
     * @param chatJid id of XMPP chat
     * @param userId  id of user which send 'Is typing' message
     */
    void onUserIsTyping(String chatJid, Integer userId);

    /**
     * Invoked when 'Stop typing' message from user was received.
     *
     * @param chatJid id of XMPP chat
     * @param userId  id of user which send 'Stop typing' message
     */
    void onUserStopTyping(String chatJid, Integer userId);

}
