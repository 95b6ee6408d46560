/*
 * Wraps one patient row and forwards a click anywhere on the row to the listener, together with
 * the patient the row currently shows.
 */
package vn.solvonix.doctor.feature.main.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quickblox.users.model.QBUser;

class PatientHistoryViewHolder extends RecyclerView.ViewHolder {
    private PatientHistoryAdapter.OnPatientClickListener listener;

    PatientHistoryViewHolder(View itemView, PatientHistoryAdapter.OnPatientClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    private void bindClick(QBUser patient) {
        // Replaced on every bind, so a recycled row reports its newest patient rather than one it
        // showed before.
        itemView.setOnClickListener(v -> onItemClicked(patient, v));
    }

    private void onItemClicked(QBUser patient, View view) {
        if (listener != null) {
            listener.onPatientClicked(patient);
        }
    }

    void bind(QBUser patient, int position) {
        bindClick(patient);
    }
}
