/*
 * Static helpers that write the view-model factory and navigator into a MessageFragment's
 * package-visible fields; both must run before the fragment reads those fields.
 */
package vn.solvonix.doctor.feature.main.message;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class MessageFragmentInjector {

  public static void injectViewModelFactory(MessageFragment fragment, ViewModelFactory factory) {
    fragment.viewModelFactory = factory;
  }

  public static void injectNavigator(MessageFragment fragment, MainNavigator navigator) {
    fragment.navigator = navigator;
  }
}
