/*
 * Dagger factory that builds a CallManager from a context provider. Both get() and
 * createInstance() go through the static newInstance().
 */
package vn.solvonix.core.feature.call.media;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Caches nothing: each get() or createInstance() builds a new CallManager.
 */
public final class CallManager_Factory implements Factory<CallManager> {
    private final Provider<Context> contextProvider;

    public CallManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public CallManager get() {
        return createInstance();
    }

    public CallManager createInstance() {
        return newInstance(contextProvider);
    }

    public static CallManager newInstance(Provider<Context> contextProvider) {
        // Reads the provider once per new instance; CallManager then keeps only that context's
        // application context.
        return new CallManager(contextProvider.get());
    }

    public static CallManager_Factory create(Provider<Context> contextProvider) {
        return new CallManager_Factory(contextProvider);
    }
}
