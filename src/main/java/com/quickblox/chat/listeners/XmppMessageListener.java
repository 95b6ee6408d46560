/*
 * Callback that receives a raw Smack Message paired with a QBWebRTCSignaling instance.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBWebRTCSignaling;

import org.jivesoftware.smack.packet.Message;

public interface XmppMessageListener {

    void onXmppMessage(QBWebRTCSignaling signaling, Message message);
}
