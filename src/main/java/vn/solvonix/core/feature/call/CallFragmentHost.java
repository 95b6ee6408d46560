/*
 * Hosts the call screen's fragments inside one layout container, choosing between the
 * incoming-call fragment and an audio or video conversation fragment and handing each to the
 * inherited navigate method.
 */
package vn.solvonix.core.feature.call;

import vn.solvonix.core.R;
import vn.solvonix.core.common.base.FragmentNavigator;
import vn.solvonix.core.feature.call.conversation.BaseConversationFragment;
import vn.solvonix.core.feature.call.conversation.audio.AudioConversationFragment;
import vn.solvonix.core.feature.call.conversation.video.VideoConversationFragment;
import vn.solvonix.core.feature.call.income.IncomeCallFragment;

class CallFragmentHost extends FragmentNavigator {

    @Override
    protected int getContainerId() {
        return R.id.lytContainer;
    }

    /**
     * True picks the video fragment and false the audio one. isIncomingCall is passed through
     * newInstance.
     */
    void addConversationFragment(boolean video, boolean isIncomingCall) {
        BaseConversationFragment fragment = video ? new VideoConversationFragment() : new AudioConversationFragment();
        navigate(BaseConversationFragment.newInstance(fragment, isIncomingCall));
    }

    /**
     * The incoming-call fragment takes no arguments, so it is navigated to just as constructed.
     */
    void addIncomeCallFragment() {
        navigate(new IncomeCallFragment());
    }
}
