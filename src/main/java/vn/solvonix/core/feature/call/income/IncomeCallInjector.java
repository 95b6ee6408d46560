/*
 * Sets the fragment's two injected fields directly, with one static method per dependency, so
 * these package-private fields can be filled without going through the fragment's own methods.
 */
package vn.solvonix.core.feature.call.income;

import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import vn.solvonix.core.feature.call.media.CallManager;

public final class IncomeCallInjector {

    public static void injectViewModelFactory(IncomeCallFragment target, AppViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void injectCallManager(IncomeCallFragment target, CallManager callManager) {
        target.callManager = callManager;
    }
}
