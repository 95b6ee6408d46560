package com.quickblox.chat.listeners;

import com.quickblox.chat.ConnectionState;

/**
 * Interface that listens to changes in connection state.
 */
public interface ConnectionStateListener {

    /**
     * Invoked when connection state was changed
     *
     * @param connectionState new connection state
     * @param reconnection    true if chat is trying to reconnect
     */
    void onStateChanged(ConnectionState connectionState, boolean reconnection);

}
