package vn.solvonix.core.feature.call.media;

import android.content.Context;

/**
 * Caches nothing: each a() or createInstance() builds a new CallManager.
 */
public final class CallManager_Factory implements a.a.b_2<CallManager> {
    private final javax.a.a_2<Context> contextProvider;

    public CallManager_Factory(javax.a.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public CallManager a() {
        return createInstance();
    }

    public CallManager createInstance() {
        return newInstance(contextProvider);
    }

    public static CallManager newInstance(javax.a.a_2<Context> contextProvider) {
        // The context is fetched from the provider at every creation.
        return new CallManager(contextProvider.a());
    }

    public static CallManager_Factory create(javax.a.a_2<Context> contextProvider) {
        return new CallManager_Factory(contextProvider);
    }
}
