package com.quickblox.core.server;

import android.os.Bundle;

import com.quickblox.core.Callback;
import com.quickblox.core.b_2;
import com.quickblox.core.exception.ResponseException;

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
        T run() throws ResponseException;
    }

    private final Task<T> task;

    public Performer(Task<T> task) {
        this.task = task;
    }

    public T perform() throws ResponseException {
        return task.run();
    }

    public void performAsync(Callback<T> callback) {
        T result;
        try {
            result = perform();
        } catch (ResponseException e) {
            if (callback != null) {
                callback.a(e);
            }
            return;
        }
        if (callback != null) {
            callback.a(result, new Bundle());
        }
    }

    @SuppressWarnings("unchecked")
    public Observable<T> convertTo(b_2<?> processor) {
        return (Observable<T>) processor.a(this);
    }
}
