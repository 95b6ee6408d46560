/*
 * Static setters that assign a ForgotPasswordFragment's view model factory and navigator; this
 * works because those fields are package-private and this class lives in the same package.
 */
package vn.solvonix.doctor.feature.auth.forgotpassword;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.auth.AuthNavigator;

public final class ForgotPasswordFragmentInjector {

    public static void injectViewModelFactory(ForgotPasswordFragment target,
                                              ViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(ForgotPasswordFragment target,
                                       AuthNavigator navigator) {
        target.navigator = navigator;
    }
}
