/*
 * Sets the three dependency fields of ContactDetailFragment directly, with one static method per
 * field. Each method only assigns, so the calls can come in any order.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class ContactDetailFragmentInjector {
    /**
     * The fragment fields are written without checks, so passing null leaves that dependency
     * unset.
     */
    public static void injectCallManager(ContactDetailFragment fragment, CallManager callManager) {
        fragment.callManager = callManager;
    }

    public static void injectViewModelFactory(ContactDetailFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(ContactDetailFragment fragment, MainNavigator navigator) {
        fragment.navigator = navigator;
    }
}
