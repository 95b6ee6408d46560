/*
 * Two actions that a call history screen can hand to its host: retry and refresh.
 */
package vn.solvonix.core.feature.callhistory;

public interface CallHistoryCallback {

    void onRetry();

    void onRefresh();
}
