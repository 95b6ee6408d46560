package vn.solvonix.core.feature.call;

import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import vn.solvonix.core.feature.call.media.CallManager;

/**
 * Field injector for the
 * {@link CallActivity} class.
 */
public final class CallActivityInjector {

    /**
     * The host must be a CallFragmentHost, or the cast throws ClassCastException.
     */
    public static void injectFragmentHost(CallActivity activity, Object host) {
        activity.fragmentHost = (CallFragmentHost) host;
    }

    public static void injectViewModelFactory(CallActivity activity, AppViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    /**
     * The CallManager goes into the activity's callManager field.
     */
    public static void injectCallManager(CallActivity activity, CallManager callManager) {
        activity.callManager = callManager;
    }
}
