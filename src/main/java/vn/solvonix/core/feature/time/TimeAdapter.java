/*
 * Shows a list of Choice items as checkbox rows, each inflated from one of two layouts depending
 * on indicator mode. A row click reaches the adapter through a TimeChangeListener lambda, which
 * posts the selection onto the clicked view. selectPosition then sets the Choice's checked flag
 * and remembers its position. In single-choice mode the previously checked item is cleared first.
 * Callers fill the list with addItems, change availability or reset it, and read the result back
 * with getCheckedValues or findItem.
 */
package vn.solvonix.core.feature.time;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.model.Choice;

/**
 * Uses the raw adapter type: onBindViewHolder casts every holder to TimeViewHolder, which holds
 * because onCreateViewHolder creates no other kind.
 */
public class TimeAdapter extends RecyclerView.Adapter {
    private final List<Choice> items = new ArrayList<>();
    /**
     * Position of the last checked item, or -1 when none; itemAt treats -1 as no item.
     */
    private int checkedPosition = -1;
    /**
     * Picks the row layout in getItemViewType and is passed to each bind. setIndicatorMode only
     * stores it, so rows already shown reflect a change only once they are rebound.
     */
    private boolean indicatorMode = false;
    /**
     * When true, selectPosition unchecks the previously checked item before it marks the new one.
     */
    private boolean singleChoice = false;

    /**
     * In single-choice mode the previously checked item is unchecked and redrawn first, so at
     * most one stays checked.
     */
    private void selectPosition(int position, boolean isChecked) {
        if (singleChoice) {
            // On the first selection checkedPosition is -1, so itemAt returns null and nothing is
            // unchecked.
            Choice lastChecked = itemAt(checkedPosition);
            if (lastChecked != null) {
                lastChecked.setChecked(false);
                notifyItemChanged(checkedPosition);
            }
        }
        Choice current = itemAt(position);
        if (current != null) {
            current.setChecked(isChecked);
            // This is recorded when unchecking too, so unchecking row 3 leaves checkedPosition at
            // 3.
            checkedPosition = position;
        }
    }

    private void postSelect(View item, int position, boolean isChecked) {
        // Posting to the row view runs the selection after the click has been handled, using the
        // position captured when the row was last bound.
        item.post(() -> this.handleSelection(position, isChecked));
    }

    private void handleSelection(int position, boolean isChecked) {
        selectPosition(position, isChecked);
    }

    private Choice itemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Takes the first checked item; if none is checked, the old position is kept.
     */
    private void updateSelectedPosition() {
        for (final Choice item : items) {
            if (item.isChecked()) {
                // indexOf returns the first equal item, and the break keeps the earliest checked
                // one.
                checkedPosition = items.indexOf(item);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it is inflated directly.
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TimeViewHolder(view, (int position, boolean isChecked) -> this.postSelect(view, position, isChecked));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TimeViewHolder) holder).bind(items.get(position), indicatorMode, position);
    }

    public void addItems(Collection<Choice> choices) {
        items.addAll(choices);
        // Example: three unchecked items exist and two are added, the second of them checked; the
        // scan sets checkedPosition to 4.
        updateSelectedPosition();
    }

    public void setAllAvailable(boolean available) {
        for (Choice item : items) {
            item.setAvailable(available);
        }
    }

    public void setIndicatorMode(boolean indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    @Override
    public int getItemViewType(int position) {
        return indicatorMode ? ResourceIds.LayoutRes.item_time_indicator : ResourceIds.LayoutRes.item_time_picker;
    }

    public void clear() {
        items.clear();
    }

    public void resetItems() {
        for (Choice item : items) {
            item.reset();
        }
    }

    /**
     * Returns the hours of checked items in list order; an empty list means none.
     */
    public List<Integer> getCheckedValues() {
        List<Integer> list = new ArrayList<>();

        for (Choice item : items) {
            if (item.isChecked()) {
                list.add(item.getHour());
            }
        }

        return list;
    }

    /**
     * Returns the first item whose hour matches, or null when none does.
     */
    public Choice findItem(int hour) {
        for (Choice item : items) {
            if (item.getHour() == hour) {
                return item;
            }
        }

        return null;
    }

    public interface TimeChangeListener {
        void onTimeChanged(int position, boolean isChecked);
    }
}
