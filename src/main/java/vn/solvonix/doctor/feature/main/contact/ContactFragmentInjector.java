package vn.solvonix.doctor.feature.main.contact;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class ContactFragmentInjector {
  public static void injectViewModelFactory(ContactFragment ob, ViewModelFactory object) {
    ob.viewModelFactory = object;
  }

  public static void injectNavigator(ContactFragment ob, MainNavigator object) {
    ob.navigator = object;
  }
}
