/*
 * Static helpers that write a view model factory and a main navigator straight into an
 * EditClinicFragment's package-visible fields, so they must run before the fragment reads them.
 */
package vn.solvonix.doctor.feature.main.home.editclinic;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class EditClinicFragmentInjector {

    public static void injectViewModelFactory(EditClinicFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(EditClinicFragment fragment, MainNavigator navigator) {
        fragment.navigator = navigator;
    }

}
