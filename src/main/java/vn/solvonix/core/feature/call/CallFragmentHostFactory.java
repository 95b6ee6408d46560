package vn.solvonix.core.feature.call;

import dagger.internal.Factory;

/**
 * A factory for creating CallFragmentHost objects.
 */
public final class CallFragmentHostFactory implements Factory<CallFragmentHost> {

    /**
     * One shared factory, but each get call builds a new host.
     */
    private static final CallFragmentHostFactory INSTANCE = new CallFragmentHostFactory();

    /**
     * Creates a new CallFragmentHost object.
     * @return a new CallFragmentHost
     */
    public static CallFragmentHost createHost() {
        return new CallFragmentHost();
    }

    /**
     * Returns a factory that creates a CallFragmentHost instance.
     * @return a factory that creates a CallFragmentHost instance
     */
    public static CallFragmentHostFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public CallFragmentHost get() {
        return createHost();
    }
}
