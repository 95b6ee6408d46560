package vn.solvonix.core.feature.call;

import vn.solvonix.core.feature.call.media.CallManager;

/**
 * Field injector for the
 * {@link CallService} class.
 */
public final class CallServiceInjector {

    /**
     * Must run before CallService reaches initRtc, which hands callManager to the RTC client.
     */
    public static void injectCallManager(CallService service, CallManager callManager) {
        service.callManager = callManager;
    }
}
