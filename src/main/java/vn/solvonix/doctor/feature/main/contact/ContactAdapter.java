/*
 * Feeds a RecyclerView with Contact rows: the fragment hands over a whole list through
 * setContacts, each row is inflated from item_contact into a ContactViewHolder, and every holder
 * gets the same click listener, so a tap reaches the owner as a contact plus its position.
 */
package vn.solvonix.doctor.feature.main.contact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.doctor.R;
import vn.solvonix.doctor.model.Contact;

public class ContactAdapter extends RecyclerView.Adapter {

    private List<Contact> contacts;

    private OnContactClickListener listener;

    ContactAdapter(OnContactClickListener listener) {
        this.listener = listener;
        // Starts empty, so getItemCount returns 0 until the first setContacts call.
        contacts = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).bind(contacts.get(position), position);
    }

    public void setContacts(List<Contact> contacts) {
        // Keeps the caller's list reference itself rather than a copy; notifyDataSetChanged then
        // rebinds every visible row.
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public interface OnContactClickListener {

        void onItemClick(Contact contact, int position);

    }

}
