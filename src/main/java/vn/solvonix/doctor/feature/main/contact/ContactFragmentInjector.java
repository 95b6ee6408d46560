/*
 * Static setters that assign the ViewModelFactory and MainNavigator directly into
 * ContactFragment's package-visible fields.
 */
package vn.solvonix.doctor.feature.main.contact;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class ContactFragmentInjector {
  public static void injectViewModelFactory(ContactFragment fragment, ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(ContactFragment fragment, MainNavigator navigator) {
    fragment.navigator = navigator;
  }
}
