/*
 * Static setters that put the view model factory and navigator into MainActivity's package-private
 * fields, both needed before setupNavigator.
 */
package vn.solvonix.doctor.feature.main;

import vn.solvonix.doctor.di2.ViewModelFactory;

public final class MainActivityInjector {

    public static void injectViewModelFactory(MainActivity instance, ViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectNavigator(MainActivity instance, MainNavigator navigator) {
        instance.navigator = navigator;
    }
}
