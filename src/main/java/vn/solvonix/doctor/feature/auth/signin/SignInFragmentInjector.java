/*
 * Static setters that assign a SignInFragment's view model factory and navigator; they reach those
 * fields because they are package-private and share this package.
 */
package vn.solvonix.doctor.feature.auth.signin;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.auth.AuthNavigator;

public final class SignInFragmentInjector {

    public static void injectViewModelFactory(SignInFragment target,
                                              ViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(SignInFragment target,
                                       AuthNavigator navigator) {
        target.navigator = navigator;
    }
}
