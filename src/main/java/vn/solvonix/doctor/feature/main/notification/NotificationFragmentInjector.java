/*
 * Static helpers that assign the view-model factory and navigator to a NotificationFragment's
 * package-visible fields, before the fragment uses them in onViewCreated and onItemClick.
 */
package vn.solvonix.doctor.feature.main.notification;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class NotificationFragmentInjector {

  public static void injectViewModelFactory(NotificationFragment fragment, ViewModelFactory factory) {
    fragment.viewModelFactory = factory;
  }

  public static void injectNavigator(NotificationFragment fragment, MainNavigator navigator) {
    fragment.navigator = navigator;
  }
}
