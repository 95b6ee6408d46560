/*
 * Static setters that fill the fragment's package-visible viewModelFactory and navigator fields
 * from outside the fragment. Both should run before onViewCreated, which uses the factory.
 */
package vn.solvonix.doctor.feature.main.home.statistic;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class StatisticFragmentInjector {

  public static void injectViewModelFactory(StatisticFragment statisticFragment,
      ViewModelFactory viewModelFactory) {
    statisticFragment.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(StatisticFragment statisticFragment,
      MainNavigator navigator) {
    statisticFragment.navigator = navigator;
  }
}
