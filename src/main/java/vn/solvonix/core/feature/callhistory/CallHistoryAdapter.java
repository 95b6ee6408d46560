/*
 * Feeds call history items to a RecyclerView. It inflates one item layout per holder and gives
 * each holder the same click listener. The list starts empty, so the count is zero until setItems
 * replaces the whole list and redraws every row.
 */
package vn.solvonix.core.feature.callhistory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.R;
import vn.solvonix.core.common.model.CallHistoryItem;

public class CallHistoryAdapter extends RecyclerView.Adapter {

    private List<CallHistoryItem> items;
    private CallHistoryAdapter.OnItemClickListener listener;

    public CallHistoryAdapter(CallHistoryAdapter.OnItemClickListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_call_history, parent, false);
        return new CallHistoryViewHolder(view, listener);
    }

    /**
     * The cast holds because onCreateViewHolder only creates CallHistoryViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CallHistoryViewHolder) holder).bind(items.get(position), position);
    }

    public void setItems(List<CallHistoryItem> items) {
        // The given list is stored by reference, so changes the caller makes to it later appear
        // only after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(CallHistoryItem info, int position);
    }
}
