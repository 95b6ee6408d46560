/*
 * Keeps a mutable list of clinics and shows each one as an item_clinic row through
 * ClinicViewHolder, giving every holder the same click listener. Callers change the list through
 * the package-private helpers. Only addItem refreshes the RecyclerView itself, so after the other
 * helpers the caller must notify the adapter before the rows match the list.
 */
package vn.solvonix.doctor.feature.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.doctor.R;

public class ClinicAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and changed only through the helpers below; row positions are indexes
     * into it.
     */
    private final List<Clinic> clinics;
    private OnClinicClickListener listener;

    ClinicAdapter(OnClinicClickListener listener) {
        super();
        this.clinics = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return clinics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clinic, parent, false);
        // Every holder is a ClinicViewHolder, which the cast in onBindViewHolder relies on.
        return new ClinicViewHolder(contentView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ClinicViewHolder) holder).bind(clinics.get(position), position);
    }

    void addItems(Collection<Clinic> collection) {
        clinics.addAll(collection);
    }

    void addItem(Clinic clinic) {
        clinics.add(clinic);
        notifyDataSetChanged();
    }

    /**
     * Matches by id and copies name, address, price and schedule into the first matching entry in
     * place, then stops; with no match nothing changes.
     */
    void updateClinic(Clinic clinic) {
        for (Clinic c : clinics) {
            if (c.getId() == clinic.getId()) {
                c.setName(clinic.getName());
                c.setAddress(clinic.getAddress());
                c.setPrice(clinic.getPrice());
                c.setSchedule(clinic.getSchedule());
                break;
            }
        }
    }

    void clear() {
        clinics.clear();
    }

    void removeAt(int index) {
        clinics.remove(index);
    }

    public interface OnClinicClickListener {
        void onClinicClick(Clinic clinic, int position);
    }
}
