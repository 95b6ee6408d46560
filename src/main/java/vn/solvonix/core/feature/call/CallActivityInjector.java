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
        activity.callUiController = (CallFragmentHost) host;
    }

    public static void injectHelper(CallActivity activity, AppViewModelFactory helper) {
        activity.viewModelFactory = helper;
    }

    /**
     * The CallManager goes into the activity's sessionProvider field.
     */
    public static void injectController(CallActivity activity, CallManager controller) {
        activity.sessionProvider = controller;
    }
}
