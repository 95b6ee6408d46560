/*
 * Sets the package-private call manager field of an audio conversation fragment from another
 * class.
 */
package vn.solvonix.core.feature.call.conversation.audio;

import vn.solvonix.core.feature.call.media.CallManager;

public final class AudioConversationFragmentInjector {

    public static void setCallManager(AudioConversationFragment instance, CallManager callManager) {
        instance.callManager = callManager;
    }

}
