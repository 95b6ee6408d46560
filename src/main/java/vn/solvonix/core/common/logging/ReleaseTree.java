package vn.solvonix.core.common.logging;

import android.util.Log;

import timber.log.Timber;

/**
 * Timber tree of release builds: only warnings and errors reach the system log.
 */
public class ReleaseTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (!isLoggable(tag, priority)) {
            return;
        }
        // A null tag is replaced so every line written to the log carries a tag.
        Log.println(priority, tag == null ? "App" : tag, message);
    }
}
