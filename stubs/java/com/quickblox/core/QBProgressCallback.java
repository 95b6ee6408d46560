package com.quickblox.core;

/**
 * Stand-in for the chat SDK's upload progress callback (percent done).
 */
public interface QBProgressCallback {

    void onProgressUpdate(int progress);
}
