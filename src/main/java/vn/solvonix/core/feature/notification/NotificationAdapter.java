/*
 * Lists notification items in a RecyclerView with one extra footer row at the end for a loading
 * indicator. getItemCount is always the item count plus one, and the last position always has the
 * footer type, so even an empty list shows one footer row. onBindViewHolder picks the holder by
 * whether getItem finds an item at the position; this matches the view type because only the last
 * position is out of range. Callers replace the list with setItems, append pages with addItems and
 * toggle the footer with showLoadingFooter and hideLoadingFooter.
 */
package vn.solvonix.core.feature.notification;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.model.NotificationItem;

public class NotificationAdapter extends RecyclerView.Adapter {

    private OnItemClickListener clickListener;

    private List<NotificationItem> items;

    // 0 = loading hidden, 1 = loading shown
    private int loadingState;
    private final int typeItem = 1;
    private final int typeLoading = 2;

    public NotificationAdapter(OnItemClickListener listener) {
        clickListener = listener;
        items = new ArrayList<>();
        loadingState = 0;
    }

    public interface OnItemClickListener {
        void onItemClick(NotificationItem item, int index);
    }

    /**
     * Position of the footer row, which always equals items.size().
     */
    private int lastPosition() {
        return getItemCount() - 1;
    }

    private NotificationItem getItem(int position) {
        // Returns null for any position outside the list, and onBindViewHolder treats that as the
        // footer. For example, with 3 items, position 3 gives null.
        boolean isOutOfRange = position < 0 || position > items.size() - 1;
        return isOutOfRange ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeLoading) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes.item_notification, parent, false);
        return new NotificationViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationItem item = getItem(position);
        if (item != null) {
            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
            viewHolder.bind(item, position);
        } else {
            LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
            viewHolder.setLoadingVisibility(loadingState);
        }
    }

    public void setItems(List<NotificationItem> data) {
        // Keeps the caller's list itself, so addItems later adds to that same list.
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items and reports only the inserted range. For example, with 10
     * items and 5 new ones, positions 10 to 14 are inserted and the footer moves to 15.
     */
    public void addItems(List<NotificationItem> data) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every other position is an item.
        return position == lastPosition() ? typeLoading : typeItem;
    }

    public void showLoadingFooter() {
        // The state is set before notifyItemChanged, so the footer's rebind reads the new value
        // through onBindViewHolder.
        loadingState = 1;
        notifyItemChanged(lastPosition());
    }

    public void hideLoadingFooter() {
        loadingState = 0;
        notifyItemChanged(lastPosition());
    }
}
