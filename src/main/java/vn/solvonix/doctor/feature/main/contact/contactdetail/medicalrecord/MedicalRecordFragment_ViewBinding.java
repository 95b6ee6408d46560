/*
 * Connects MedicalRecordFragment's eleven view fields to its layout. The constructor looks up each
 * view by id and stores it: four text fields, six image rows and a progress bar. unbind sets every
 * field back to null and may run only once. Each lookup must find a view of the stated class, or
 * binding fails.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class MedicalRecordFragment_ViewBinding implements Unbinder {
    private MedicalRecordFragment target;

    public MedicalRecordFragment_ViewBinding(MedicalRecordFragment target, View source) {
        this.target = target;

        // The string names the field in ButterKnife's error when the view is missing or of another
        // class.
        target.fullNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'fullNameEdit'", EditText.class);
        target.medicalRecordNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_medical_record_name, "field 'medicalRecordNameEdit'", EditText.class);
        target.startDateEdit = Utils.findRequiredViewAsType(source, R.id.edit_start_date, "field 'startDateEdit'", EditText.class);
        target.descriptionEdit = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'descriptionEdit'", EditText.class);
        // Each image row is found by its own recycler id and matches one of the six adapters the
        // fragment sets up.
        target.saRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_sa, "field 'saRecycler'", RecyclerView.class);
        target.cxqRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_cxq, "field 'cxqRecycler'", RecyclerView.class);
        target.xnmRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_xnm, "field 'xnmRecycler'", RecyclerView.class);
        target.xnntRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_xnnt, "field 'xnntRecycler'", RecyclerView.class);
        target.xnkRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_xnk, "field 'xnkRecycler'", RecyclerView.class);
        target.hdtRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_hdt, "field 'hdtRecycler'", RecyclerView.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MedicalRecordFragment target = this.target;
        // The target is cleared before the fields, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, fragment code that touches them would throw, so views must not be
        // used after unbind.
        target.fullNameEdit = null;
        target.medicalRecordNameEdit = null;
        target.startDateEdit = null;
        target.descriptionEdit = null;
        target.saRecycler = null;
        target.cxqRecycler = null;
        target.xnmRecycler = null;
        target.xnntRecycler = null;
        target.xnkRecycler = null;
        target.hdtRecycler = null;
        target.loadingProgress = null;
    }
}
