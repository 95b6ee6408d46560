package vn.solvonix.doctor.feature.main.history;

import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public final class HistoryFragmentInjector {

  public static void setViewModelFactory(HistoryFragment history, ViewModelFactory factory) {
    history.viewModelFactory = factory;
  }

  public static void setPresenter(HistoryFragment history, MainNavigator pr) {
    history.presenter = pr;
  }

}
