/*
 * Static setters that write the two injected fields of a HistoryFragment directly; this works only
 * from the same package, since those fields are package-private.
 */
package vn.solvonix.doctor.feature.main.history;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class HistoryFragmentInjector {

  public static void injectViewModelFactory(HistoryFragment fragment, ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(HistoryFragment fragment, MainNavigator navigator) {
    fragment.navigator = navigator;
  }

}
