/*
 * Static helpers that assign the view-model factory and navigator to a
 * NotificationDetailFragment's package-visible fields; the factory must be set before
 * onViewCreated builds the view model.
 */
package vn.solvonix.doctor.feature.main.notification.notificationdetail;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class NotificationDetailFragmentInjector {

  public static void injectViewModelFactory(NotificationDetailFragment fragment, ViewModelFactory factory) {
    fragment.viewModelFactory = factory;
  }

  public static void injectNavigator(NotificationDetailFragment fragment, MainNavigator navigator) {
    fragment.navigator = navigator;
  }
}
