package com.quickblox.chat.listeners;

import com.quickblox.chat.QBWebRTCSignaling;

/**
 * Notified when a signaling session is created; createdLocally tells whether it was created on
 * this side.
 */
public interface QBVideoChatSignalingManagerListener {

    void signalingCreated(QBWebRTCSignaling qbSignaling, boolean createdLocally);
}
