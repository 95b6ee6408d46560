/*
 * One clinic row: bind writes the name, address and formatted price, turns the clinic's schedule
 * hours into one-hour slot labels for a nested grid, and wires the edit icon to report the clinic
 * and its position to the adapter's listener. The nested grid and its adapter are built once in
 * the constructor and refilled on every bind, so one TimeAdapter serves every clinic this holder
 * shows.
 */
package vn.solvonix.doctor.feature.main.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import vn.solvonix.core.common.model.Choice;
import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.core.common.view.SpacingItemDecoration;
import vn.solvonix.core.feature.time.TimeAdapter;
import vn.solvonix.doctor.R;

class ClinicViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.text_clinic_name) TextView nameText;
  @BindView(R.id.text_clinic_address) TextView addressText;
  @BindView(R.id.text_clinic_price_value) TextView priceText;
  @BindView(R.id.image_edit) ImageView editImage;

  @BindView(R.id.recycler_time) RecyclerView timeRecycler;

  /**
   * Created once per holder in setupTimeList and reused; bind clears and refills it.
   */
  private TimeAdapter timeAdapter;
  private ClinicAdapter.OnClinicClickListener clickListener;

  @BindColor(R.color.green500) int greenColor;
  @BindColor(R.color.red500) int redColor;
  @BindColor(R.color.colorTextDark) int textColor;
  @BindColor(R.color.colorTextDarkSecondary) int textSecondaryColor;
  @BindColor(R.color.colorPrimary) int primaryColor;

  ClinicViewHolder(View itemView, ClinicAdapter.OnClinicClickListener clickListener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.clickListener = clickListener;

    setupTimeList(itemView.getContext());
  }

  private void setupTimeList(Context context) {
    // Four slots fit in each grid row, so seven hours fill two rows: four, then three.
    timeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
    timeRecycler.setHasFixedSize(true);
    // With no item animator, the full refill on each bind appears without change animations.
    timeRecycler.setItemAnimator(null);
    int horizontalSpacing = (int) context.getResources().getDimension(R.dimen._5dp);
    int verticalSpacing = (int) context.getResources().getDimension(R.dimen._5dp);
    timeRecycler.addItemDecoration(new SpacingItemDecoration(horizontalSpacing, verticalSpacing));

    timeAdapter = new TimeAdapter();
    timeAdapter.setIndicatorMode(true);
    timeRecycler.setAdapter(timeAdapter);
  }

  private void onEditClick(Clinic clinic, int position, View v) {
    if (clickListener != null) {
      clickListener.onClinicClick(clinic, position);
    }
  }

  void bind(final Clinic clinic, final int position) {
    nameText.setText(clinic.getName());
    addressText.setText(clinic.getAddress());
    priceText.setText(StringUtils.formatNumber(clinic.getPrice()));

    // getSchedule() must not be null. The LinkedHashSet drops repeated hours and keeps first-seen
    // order: [9, 14, 9] gives "09h - 10h", then "14h - 15h".
    Set<Integer> times = new LinkedHashSet<>(clinic.getSchedule());

    List<Choice> timeItems = new ArrayList<>();
    for (Integer time : times) {
      // Each hour becomes a two-digit range ending one hour later, so 9 gives "09h - 10h" and 23
      // gives "23h - 24h"; the hour itself is passed to Choice along with the label.
      String timeText = String.format(Locale.getDefault(), "%02dh - %02dh", time, time + 1);
      timeItems.add(new Choice(timeText, time));
    }

    // Clearing first drops the previous clinic's slots, since this holder and its adapter are
    // reused across rows.
    timeAdapter.clear();
    timeAdapter.addItems(timeItems);
    timeAdapter.notifyDataSetChanged();

    int visibleCount = timeItems.size();
    // A clinic with an empty schedule hides the grid entirely, so it takes no space in the row.
    timeRecycler.setVisibility(visibleCount > 0 ? View.VISIBLE : View.GONE);

    editImage.setVisibility(View.VISIBLE);
    // Set again on each bind so the click reports this row's clinic and position.
    editImage.setOnClickListener(v -> onEditClick(clinic, position, v));
  }
}
