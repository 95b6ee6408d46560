package vn.solvonix.core.common.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the view models use: io for requests and storage, the main thread for results.
 */
public class RxSchedulers {

    /**
     * Package-private: built by RxSchedulersFactory; the methods return the shared RxJava
     * schedulers.
     */
    RxSchedulers() {
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
