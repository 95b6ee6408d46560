/*
 * Sets the two dependency fields of MedicalRecordFragment directly, one static method per field.
 * Each method only assigns.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class MedicalRecordFragmentInjector {
    public static void injectViewModelFactory(MedicalRecordFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(MedicalRecordFragment fragment, MainNavigator navigator) {
        fragment.navigator = navigator;
    }
}
