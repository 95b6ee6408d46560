/*
 * Static setters that write the view model factory and the navigator straight into the fragment's
 * package-private fields; sharing the fragment's package is what lets them reach those fields.
 */
package vn.solvonix.doctor.feature.auth.termsandconditions;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.auth.AuthNavigator;

public final class TermsAndConditionsFragmentInjector {

    public static void injectViewModelFactory(TermsAndConditionsFragment target,
                                              ViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(TermsAndConditionsFragment target,
                                       AuthNavigator navigator) {
        target.navigator = navigator;
    }
}
