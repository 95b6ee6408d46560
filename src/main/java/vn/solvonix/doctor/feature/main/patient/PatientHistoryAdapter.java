/*
 * Holds an in-memory list of QBUser rows for the patient history recycler and inflates one
 * item_patient_history row per entry, giving every row the same click listener.
 */
package vn.solvonix.doctor.feature.main.patient;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.solvonix.doctor.R;

public class PatientHistoryAdapter extends RecyclerView.Adapter {
    private OnPatientClickListener listener;
    private final List<QBUser> patients;

    PatientHistoryAdapter(OnPatientClickListener listener) {
        this.listener = listener;
        this.patients = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_patient_history, parent, false);
        return new PatientHistoryViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PatientHistoryViewHolder.
        PatientHistoryViewHolder viewHolder = (PatientHistoryViewHolder) holder;
        viewHolder.bind(patients.get(position), position);
    }

    /**
     * Neither this nor clearPatients notifies observers; the caller must refresh the view
     * afterwards, as PatientFragment does.
     */
    void addPatients(Collection<QBUser> patients) {
        this.patients.addAll(patients);
    }

    void clearPatients() {
        patients.clear();
    }

    public interface OnPatientClickListener {
        void onPatientClicked(QBUser patient);
    }
}
