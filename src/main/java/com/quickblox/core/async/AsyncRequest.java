/*
 * Base for asynchronous requests. execute stores the performer in a volatile field before starting
 * it, so other threads can see which performer is running.
 */
package com.quickblox.core.async;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.server.Performer;

public abstract class AsyncRequest<T> {
    protected volatile Performer<?> performer;
    protected volatile boolean completed;

    protected <V> void execute(Performer<V> performer, QBEntityCallback<V> callback) {
        this.performer = performer;
        performer.performAsync(callback);
    }

    public boolean isCompleted() {
        return completed;
    }

}
