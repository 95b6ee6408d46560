/*
 * Binds EditClinicFragment's views and click handlers from an inflated layout and clears them
 * again on unbind. Each lookup throws if the id is missing or has the wrong type. Three click
 * targets, the delete button and two layouts, are wired through debouncing listeners and kept in
 * fields so that unbind can detach their listeners.
 */
package vn.solvonix.doctor.feature.main.home.editclinic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.core.common.view.RobotoCalendarView;
import vn.solvonix.doctor.R;

public class EditClinicFragment_ViewBinding implements Unbinder {
  private EditClinicFragment target;

  private View buttonDeleteView;

  private View layoutRootView;

  private View clinicInfoView;

  public EditClinicFragment_ViewBinding(final EditClinicFragment target, View source) {
    this.target = target;

    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameEdit'", EditText.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'addressEdit'", EditText.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'priceEdit'", EditText.class);
    // The delete button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'deleteButton' and method 'delete'");
    target.deleteButton = Utils.castView(view, R.id.button_delete, "field 'deleteButton'", Button.class);
    buttonDeleteView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'loadingView'");
    target.planCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_plan, "field 'planCalendar'", RobotoCalendarView.class);
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'timeRecycler'", RecyclerView.class);
    // The root layout and the clinic info layout both call onLayoutClicked.
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onLayoutClicked'");
    layoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clinic_info, "method 'onLayoutClicked'");
    clinicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditClinicFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.addressEdit = null;
    target.priceEdit = null;
    target.deleteButton = null;
    target.loadingView = null;
    target.planCalendar = null;
    target.timeRecycler = null;

    // Listeners are removed so the views no longer refer to the fragment through them.
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
    clinicInfoView.setOnClickListener(null);
    clinicInfoView = null;
  }
}
