/*
 * Lets the host learn whether the incoming call was rejected or accepted.
 */
package vn.solvonix.core.feature.call.income;

public interface IncomeCallFragmentCallback {

    void onCallRejected();

    void onCallAccepted();
}
