package vn.solvonix.core.feature.call;

import vn.solvonix.core.feature.call.media.CallManager;

/**
 * Field injector for the
 * {@link CallService} class.
 */
public final class CallServiceInjector {

    /**
     * Must run before CallService reaches initRtc, which hands callController to the RTC client.
     */
    public static void injectController(CallService service, CallManager controller) {
        service.callController = controller;
    }
}
