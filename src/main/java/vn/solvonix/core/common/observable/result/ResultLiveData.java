package vn.solvonix.core.common.observable.result;

import android.arch.lifecycle.MutableLiveData;

/**
 * Live data that carries Result events.
 */
public class ResultLiveData<T> extends MutableLiveData<Result<T>> {
}
