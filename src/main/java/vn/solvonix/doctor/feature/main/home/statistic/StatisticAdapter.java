/*
 * Supplies the statistics list to a RecyclerView. The fragment hands over a list through
 * setStatistics, each row is inflated from the item layout, and StatisticViewHolder.bind fills it
 * with the Stats at that position.
 */
package vn.solvonix.doctor.feature.main.home.statistic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.doctor.R;
import vn.solvonix.doctor.model.Stats;

public class StatisticAdapter extends RecyclerView.Adapter {

  private List<Stats> statistics;

  /**
   * Starts with an empty list, so getItemCount is 0 until the first load succeeds.
   */
  StatisticAdapter() {
    statistics = new ArrayList<>();
  }

  @Override public int getItemCount() {
    return statistics.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_statistic, parent, false);
    return new StatisticViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((StatisticViewHolder) holder).bind(statistics.get(position));
  }

  /**
   * Keeps the caller's list reference as it is, then signals a full data-set change so every
   * visible row is rebound.
   */
  public void setStatistics(List<Stats> statistics) {
    this.statistics = statistics;
    notifyDataSetChanged();
  }
}
