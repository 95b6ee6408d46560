package vn.solvonix.core.common.util;

import dagger.internal.Factory;

/**
 * Stateless factory; get() builds a new RxSchedulers on every call.
 */
public final class RxSchedulersFactory implements Factory<RxSchedulers> {
    private static final RxSchedulersFactory INSTANCE = new RxSchedulersFactory();

    public static RxSchedulersFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public RxSchedulers get() {
        // A new wrapper on each call, but it hands out the same shared schedulers.
        return new RxSchedulers();
    }
}
