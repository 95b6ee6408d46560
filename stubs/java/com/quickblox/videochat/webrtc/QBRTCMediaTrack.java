package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's local audio and video tracks: a track that can be enabled (sending)
 * or disabled (muted), nothing more; no media flows in this process.
 */
public class QBRTCMediaTrack {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the track is enabled (for whoever checks a mute or a camera toggle). */
    public boolean enabled() {
        return enabled;
    }
}
