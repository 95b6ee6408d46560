/*
 * Feeds a RecyclerView with a patient's contact history and picks a row layout for each item.
 * getItemViewType turns each item's label into a view type, and onCreateViewHolder inflates the
 * chat or call layout for that type. onBindViewHolder repeats the same label test to choose the
 * holder class to cast to and bind. Only chat holders receive the listener given to the
 * constructor. setItems swaps the whole list and redraws every row.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.doctor.R;
import vn.solvonix.doctor.model.ContactHistoryItem;

/**
 * Rows come in two layouts picked by the item label, "chat" or "call", compared without
 * regard to case.
 */
public class ContactDetailAdapter extends RecyclerView.Adapter {
    /**
     * Type for any label other than "chat" or "call", such as "video"; these rows get a holder but
     * no bind call.
     */
    private final int viewTypeDefault = 0;
    private final int viewTypeChat = 1;
    private final int viewTypeCall = 2;
    private final ContactDetailItemListener listener;
    /**
     * Starts empty, so getItemCount is 0 and nothing is drawn until setItems is called.
     */
    private List<ContactHistoryItem> items = new ArrayList<>();

    ContactDetailAdapter(ContactDetailItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeChat) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_chat_history, parent, false);
            return new PatientChatHistoryViewHolder(view, listener);
        } else if (viewType == viewTypeCall) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_call_history, parent, false);
            return new PatientCallHistoryViewHolder(view);
        }
        // Any other label still gets a call-history holder, so default rows inflate without
        // error but onBindViewHolder leaves them unbound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_call_history, parent, false);
        return new PatientCallHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactHistoryItem historyItem = items.get(position);
        // The label checks here must match getItemViewType, or the cast below meets a holder of
        // the wrong class.
        if (historyItem.getLabel().equalsIgnoreCase("chat")) {
            PatientChatHistoryViewHolder chatHolder = (PatientChatHistoryViewHolder) holder;
            chatHolder.bind(historyItem, position);
        } else if (historyItem.getLabel().equalsIgnoreCase("call")) {
            PatientCallHistoryViewHolder callHolder = (PatientCallHistoryViewHolder) holder;
            callHolder.bind(historyItem, position);
        }
    }

    public void setItems(List<ContactHistoryItem> items) {
        // The adapter keeps the caller's list itself, so later edits to that list show only after
        // another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item needs a non-null label, because equalsIgnoreCase is called on it here and
        // again in onBindViewHolder.
        ContactHistoryItem historyItem = items.get(position);
        if (historyItem.getLabel().equalsIgnoreCase("chat")) {
            return viewTypeChat;
        } else if (historyItem.getLabel().equalsIgnoreCase("call")) {
            return viewTypeCall;
        }
        return viewTypeDefault;
    }
}
