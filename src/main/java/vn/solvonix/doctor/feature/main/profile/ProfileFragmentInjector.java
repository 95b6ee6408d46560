/*
 * Sets two dependencies on a ProfileFragment by writing its fields directly, one per method, with
 * no checks or other side effects.
 */
package vn.solvonix.doctor.feature.main.profile;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class ProfileFragmentInjector {

  public static void injectViewModelFactory(ProfileFragment target,
      ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(ProfileFragment target, MainNavigator navigator) {
    target.navigator = navigator;
  }
}
