/*
 * Shows QuickBlox chat dialogs in a RecyclerView and filters them by name. setDialogs replaces the
 * full list and the shown list together. The Filter builds a matching list in performFiltering and
 * swaps it into the shown list in publishResults. Row views come from ChatDialogViewHolder, which
 * receives the click listener.
 */
package vn.solvonix.core.feature.chatdialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.R;
import vn.solvonix.core.common.util.StringUtils;

public class ChatDialogAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Full list that every filter pass searches.
     */
    private List<QBChatDialog> allDialogs;

    /**
     * List actually shown; getItemCount and binding read only this one.
     */
    private List<QBChatDialog> filteredDialogs;

    private OnDialogClickListener listener;

    public ChatDialogAdapter(OnDialogClickListener listener) {
        this.listener = listener;
        allDialogs = new ArrayList<>();
        filteredDialogs = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return filteredDialogs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_dialog, parent, false);
        return new ChatDialogViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChatDialogViewHolder) holder).bind(filteredDialogs.get(position), position);
    }

    public void setDialogs(List<QBChatDialog> dialogs) {
        this.allDialogs = dialogs;
        // Both fields point at the caller's list, so an empty query shows exactly this list again.
        this.filteredDialogs = dialogs;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<QBChatDialog> results;
                if (query.isEmpty()) {
                    // An empty query shows the full list again.
                    results = allDialogs;
                } else {
                    // The query is lowercased and passed through removeAccents, and each name gets
                    // the same treatment below, so the match ignores case and treats both sides
                    // the same way.
                    query = StringUtils.removeAccents(query.toLowerCase());
                    List<QBChatDialog> filteredList = new ArrayList<>();
                    for (QBChatDialog dialog : allDialogs) {
                        // A dialog with a null name is left out of the results.
                        if (dialog.getName() != null && StringUtils.removeAccents(dialog.getName().toLowerCase()).contains(query)) {
                            filteredList.add(dialog);
                        }
                    }
                    // Only publishResults, on the UI thread, changes the shown list.
                    results = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Shown list changes only here, followed by a full rebind.
                filteredDialogs = (ArrayList<QBChatDialog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the tapped dialog and the position it had when bound.
     */
    public interface OnDialogClickListener {
        void onDialogClick(QBChatDialog dialog, int position);
    }

}
