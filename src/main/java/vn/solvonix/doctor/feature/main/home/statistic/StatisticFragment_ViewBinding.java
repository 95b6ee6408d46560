/*
 * Connects the fragment's three view fields to views in its inflated layout, and clears them
 * again. The constructor finds each id under the source view and casts it to the field's type, and
 * the quoted field name is used when a view is missing. unbind nulls the fields and the stored
 * target.
 */
package vn.solvonix.doctor.feature.main.home.statistic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class StatisticFragment_ViewBinding implements Unbinder {
  private StatisticFragment target;

  public StatisticFragment_ViewBinding(StatisticFragment target, View source) {
    this.target = target;

    target.statisticRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_statistic,
        "field 'statisticRecycler'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading,
        "field 'loadingProgress'", ProgressBar.class);
    target.statisticSwipeRefresh =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh_statistic,
            "field 'statisticSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    StatisticFragment target = this.target;
    // Because the target is cleared below, a second unbind call fails here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticRecycler = null;
    target.loadingProgress = null;
    target.statisticSwipeRefresh = null;
  }
}
