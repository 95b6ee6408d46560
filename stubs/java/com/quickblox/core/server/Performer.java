package com.quickblox.core.server;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.PerformProcessor;
import com.quickblox.core.exception.QBResponseException;

import io.reactivex.Observable;

/**
 * Stand-in for the chat SDK's performer: one request to the in-memory chat back end, run
 * synchronously (perform), with a callback (performAsync; the callback is called before it returns)
 * or converted by a processor such as the project's RxPerformer.
 */
public class Performer<T> {

    /**
     * The work of one request.
     */
    public interface Task<T> {
        T run() throws QBResponseException;
    }

    private final Task<T> task;

    public Performer(Task<T> task) {
        this.task = task;
    }

    public T perform() throws QBResponseException {
        return task.run();
    }

    /**
     * Blocks until the callback runs, unlike the SDK, which works in the background.
     */
    public void performAsync(QBEntityCallback<T> callback) {
        T result;
        try {
            result = perform();
        } catch (QBResponseException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(result, new Bundle());
        }
    }

    @SuppressWarnings("unchecked")
    public Observable<T> convertTo(PerformProcessor<?> processor) {
        return (Observable<T>) processor.process(this);
    }
}
