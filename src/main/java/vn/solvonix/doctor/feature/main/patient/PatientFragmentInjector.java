package vn.solvonix.doctor.feature.main.patient;

import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

/**
 * Sets the three fields that PatientFragment receives from the injector; each method fills
 * exactly one field.
 */
public final class PatientFragmentInjector {
  public static void injectCallManager(PatientFragment target, CallManager callManager) {
    target.callManager = callManager;
  }

  public static void injectViewModelFactory(PatientFragment target, ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(PatientFragment target, MainNavigator navigator) {
    target.navigator = navigator;
  }
}
