/*
 * Sets the navigator and view-model factory fields of an existing AuthActivity directly, which
 * works because both fields are package-private in this same package.
 */
package vn.solvonix.doctor.feature.auth;

import vn.solvonix.doctor.di2.ViewModelFactory;

public final class AuthActivity_MembersInjector {
    public static void injectViewModelFactory(final AuthActivity instance, final ViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectNavigator(final AuthActivity instance, final AuthNavigator navigator) {
        instance.navigator = navigator;
    }
}
