/*
 * Static setters that assign the fragment's three injected fields, one per dependency; they write
 * the package-visible fields directly, so those fields must stay non-private and in this package.
 */
package vn.solvonix.doctor.feature.main.callhistory;

import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class CallHistoryFragmentInjector {

  public static void injectViewModelFactory(CallHistoryFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(CallHistoryFragment instance, MainNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectCallManager(CallHistoryFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }
}
