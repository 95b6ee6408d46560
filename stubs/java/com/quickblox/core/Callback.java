package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.ResponseException;

/**
 * Stand-in for the chat SDK's result callback: a(result, params) on success, a(error) on failure.
 */
public interface Callback<T> {

    void a(T result, Bundle params);

    void a(ResponseException e);
}
