package vn.solvonix.core.common.util;

/**
 * Knows whether any activity of the app is in front and which one was resumed last; fed by
 * {@link ActivityTracker}.
 */
public class AppLifecycleTracker {

    private static AppLifecycleTracker instance;

    private int resumedCount = 0;
    private String currentActivityName = "";

    private AppLifecycleTracker() {
    }

    /**
     * One shared instance, created on first use; every method locks it.
     */
    public static synchronized AppLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new AppLifecycleTracker();
        }
        return instance;
    }

    synchronized void onActivityResumed(String activityName) {
        resumedCount++;
        // Kept after pause, so it names the last activity resumed.
        currentActivityName = activityName;
    }

    synchronized void onActivityPaused() {
        // Clamped at zero so a pause without a matching resume cannot make the count negative.
        if (resumedCount > 0) {
            resumedCount--;
        }
    }

    /**
     * True when no activity of the app is resumed.
     */
    public synchronized boolean isPaused() {
        return resumedCount == 0;
    }

    /**
     * Simple class name of the activity resumed last; empty before any.
     */
    public synchronized String getCurrentActivityName() {
        return currentActivityName;
    }
}
