/*
 * Static helpers that write a view model factory and a main navigator straight into an
 * EditServicePriceFragment's package-visible fields; they must run before the fragment uses them.
 */
package vn.solvonix.doctor.feature.main.home.editserviceprice;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class EditServicePriceFragmentInjector {

    public static void injectViewModelFactory(EditServicePriceFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(EditServicePriceFragment fragment, MainNavigator navigator) {
        fragment.navigator = navigator;
    }

}
