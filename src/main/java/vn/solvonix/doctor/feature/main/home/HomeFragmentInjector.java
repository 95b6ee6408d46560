/*
 * Static setters that write a ViewModelFactory and a MainNavigator directly into HomeFragment's
 * package-visible fields, one field per call.
 */
package vn.solvonix.doctor.feature.main.home;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

// Assigns the injected dependencies to a HomeFragment.
public final class HomeFragmentInjector {
  public static void injectViewModelFactory(HomeFragment object, ViewModelFactory viewModelFactory) {
    object.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(HomeFragment object, MainNavigator navigator) {
    object.navigator = navigator;
  }
}
