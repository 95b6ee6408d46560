/*
 * Shows statistics rows in a pull-to-refresh list. Once the view exists, the fragment gets its
 * StatisticViewModel, observes its resource stream, builds the list and asks for a load. Each
 * LOADING, SUCCESS or ERROR state then switches between the progress bar and the list, and either
 * fills the adapter or shows the error. Swipe-to-refresh calls the same load, so both paths report
 * through the one observer.
 */
package vn.solvonix.doctor.feature.main.home.statistic;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import java.util.List;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import vn.solvonix.doctor.model.Stats;

public class StatisticFragment extends ToolbarFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Assigned through StatisticFragmentInjector. It must be set before onViewCreated, because
   * setupViewModel passes it to ViewModelProviders.
   */
  ViewModelFactory viewModelFactory;
  MainNavigator navigator;

  @BindView(R.id.recycler_statistic) RecyclerView statisticRecycler;
  @BindView(R.id.swipe_refresh_statistic) SwipeRefreshLayout statisticSwipeRefresh;
  @BindView(R.id.progress_loading) ProgressBar loadingProgress;

  private StatisticAdapter adapter;
  private StatisticViewModel viewModel;

  public static StatisticFragment newInstance() {
    return new StatisticFragment();
  }

  private void setupViewModel() {
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(StatisticViewModel.class);
  }

  private void observeViewModel() {
    viewModel.getStatistics().observe(this, resource -> handleState(resource));
  }

  /**
   * A null state is ignored. SUCCESS and ERROR both hide the progress bar first. For example, an
   * ERROR shows the list again and then hands state.error to showError.
   */
  private void handleState(Resource<List<Stats>> state) {
    if (state == null) return;

    switch (state.status) {
      case LOADING:
        showLoading();
        break;
      case SUCCESS:
        hideLoading();
        showStatistics(state.data);
        break;
      case ERROR:
        hideLoading();
        showError(state.error);
        break;
    }
  }

  /**
   * The list must be built before any SUCCESS state arrives, because showStatistics writes into
   * this adapter.
   */
  private void setupRecycler() {
    statisticRecycler.setLayoutManager(new LinearLayoutManager(context));
    statisticRecycler.setHasFixedSize(true);
    statisticRecycler.setItemAnimator(new DefaultItemAnimator());
    int space = (int) getResources().getDimension(R.dimen._5dp);
    statisticRecycler.addItemDecoration(new SpaceItemDecoration(space));
    adapter = new StatisticAdapter();
    statisticRecycler.setAdapter(adapter);

    statisticSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
    statisticSwipeRefresh.setOnRefreshListener(this);
  }

  private void loadStatistics() {
    viewModel.loadStatistics();
  }

  /**
   * Null data leaves the rows already shown in place.
   */
  private void showStatistics(List<Stats> statistics) {
    if (statistics == null) return;

    adapter.setStatistics(statistics);
  }

  /**
   * Also stops the swipe spinner, so during a load only the central progress bar is visible and
   * the list is hidden.
   */
  private void showLoading() {
    loadingProgress.setVisibility(View.VISIBLE);
    statisticRecycler.setVisibility(View.GONE);
    statisticSwipeRefresh.setRefreshing(false);
  }

  private void hideLoading() {
    loadingProgress.setVisibility(View.GONE);
    statisticRecycler.setVisibility(View.VISIBLE);
    statisticSwipeRefresh.setRefreshing(false);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
  }

  /**
   * Order matters here. The view model must exist before it is observed, and the adapter must
   * exist before the load that ends in showStatistics is started.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupViewModel();
    observeViewModel();
    setupRecycler();
    loadStatistics();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_statistic;
  }

  @Override public void setupViews() {
    setToolbarTitle(true, getString(R.string.title_statistic));
  }

  /**
   * No extra state is needed here. The LOADING state from the same load stops the swipe spinner
   * through showLoading.
   */
  @Override public void onRefresh() {
    loadStatistics();
  }

  /**
   * Sets the toolbar title again on each resume, so it is restored after returning from another
   * screen.
   */
  @Override public void onResume() {
    super.onResume();

    setupViews();
  }
}
