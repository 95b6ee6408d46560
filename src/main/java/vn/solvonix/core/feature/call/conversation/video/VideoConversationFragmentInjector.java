/*
 * Lets another class set the package-private dependency fields of a video conversation fragment.
 */
package vn.solvonix.core.feature.call.conversation.video;

import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import vn.solvonix.core.feature.call.media.CallManager;

public final class VideoConversationFragmentInjector {

    /**
     * Stores the view model factory the fragment gets its CallViewModel from.
     */
    public static void setViewModelFactory(final VideoConversationFragment instance, final AppViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }

    /**
     * Stores the call manager on the fragment as given; a later call replaces it, and null is
     * stored too.
     */
    public static void setCallManager(final VideoConversationFragment instance, final CallManager manager) {
        instance.callManager = manager;
    }
}
