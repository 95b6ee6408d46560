/*
 * Connects a HistoryFragment to its layout. The constructor looks up the list and both spinners in
 * the given root view and stores them in the fragment's fields, and unbind clears them again.
 */
package vn.solvonix.doctor.feature.main.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // field name appears in that error.
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'historyRecycler'", RecyclerView.class);
    target.clinicSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_clinic, "field 'clinicSpinner'", Spinner.class);
    target.serviceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_service, "field 'serviceSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.historyRecycler = null;
    target.clinicSpinner = null;
    target.serviceSpinner = null;
  }
}
