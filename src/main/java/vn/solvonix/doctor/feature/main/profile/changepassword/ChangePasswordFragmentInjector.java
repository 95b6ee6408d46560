/*
 * Sets the fragment's two injected dependencies by writing its package-private fields directly, so
 * it must share the fragment's package; each method sets exactly one field.
 */
package vn.solvonix.doctor.feature.main.profile.changepassword;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class ChangePasswordFragmentInjector {

    public static void injectViewModelFactory(ChangePasswordFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(ChangePasswordFragment instance, MainNavigator navigator) {
        instance.navigator = navigator;
    }

}
