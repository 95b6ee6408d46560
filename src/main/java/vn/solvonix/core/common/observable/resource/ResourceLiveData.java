package vn.solvonix.core.common.observable.resource;

import android.arch.lifecycle.MutableLiveData;

/**
 * Live data that carries the Resource states of one request.
 */
public class ResourceLiveData<T> extends MutableLiveData<Resource<T>> {
}
