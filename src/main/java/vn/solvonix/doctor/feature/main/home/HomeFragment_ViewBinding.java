/*
 * Binds HomeFragment's annotated fields to views in its inflated layout, connects the five
 * clickable views to the fragment's click methods, and later undoes the binding. The constructor
 * looks up each view by id and assigns it to the fragment. It also keeps the clickable views in
 * its own fields, so unbind can detach their listeners after the fragment's fields are cleared.
 */
package vn.solvonix.doctor.feature.main.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.core.common.view.RatingView;
import vn.solvonix.doctor.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this click listener; the other view fields below do the same
   * for their own buttons.
   */
  private View avatarImageView;

  private View newClinicView;

  private View editServicePriceView;

  private View statisticView;

  private View editProfileView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id, and the quoted text names the
    // field for the error message.
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'statusSpinner'", Spinner.class);
    target.statusView = Utils.findRequiredView(source, R.id.view_status, "field 'statusView'");
    target.clinicRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_clinic, "field 'clinicRecycler'", RecyclerView.class);
    target.loadingClinicProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading_clinic, "field 'loadingClinicProgress'", ProgressBar.class);
    // This view is both a bound field and a click target, so it is looked up once and then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'avatarImage' and method 'chooseAvatar'");
    target.avatarImage = Utils.castView(view, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    avatarImageView = view;
    // The debouncing listener drops clicks that come too fast after one another, so a double tap
    // does not start two avatar flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAvatar();
      }
    });
    target.progressOverlayView = Utils.findRequiredView(source, R.id.layout_progress_overlay, "field 'progressOverlayView'");
    target.loadingOverlayProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading_overlay, "field 'loadingOverlayProgress'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'progressText'", TextView.class);
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'fullNameText'", TextView.class);
    target.departmentText = Utils.findRequiredViewAsType(source, R.id.text_department, "field 'departmentText'", TextView.class);
    target.hospitalText = Utils.findRequiredViewAsType(source, R.id.text_hospital, "field 'hospitalText'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingView'", RatingView.class);
    target.ratingNumberText = Utils.findRequiredViewAsType(source, R.id.text_rating_number, "field 'ratingNumberText'", TextView.class);
    target.incomeText = Utils.findRequiredViewAsType(source, R.id.text_income_value, "field 'incomeText'", TextView.class);
    target.chatServicePriceText = Utils.findRequiredViewAsType(source, R.id.text_chat_service_price, "field 'chatServicePriceText'", TextView.class);
    target.callServicePriceText = Utils.findRequiredViewAsType(source, R.id.text_call_service_price, "field 'callServicePriceText'", TextView.class);
    // These buttons only trigger methods, so no fragment field is set. Their views are kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.button_new_clinic, "method 'createNewClinic'");
    newClinicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createNewClinic();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_edit_service_price, "method 'editServicePrice'");
    editServicePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editServicePrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_statistic, "method 'statistic'");
    statisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.statistic();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_edit_profile, "method 'editProfile'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfile();
      }
    });

    Context context = source.getContext();
    // The divider drawable is loaded from the layout's context, and it is ready before
    // onViewCreated runs setupClinicList.
    target.lineDividerDrawable = ContextCompat.getDrawable(context, R.drawable.line_divider);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of silently doing nothing, because target is already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound view field on the fragment is cleared, but lineDividerDrawable is left as it is.
    target.statusSpinner = null;
    target.statusView = null;
    target.clinicRecycler = null;
    target.loadingClinicProgress = null;
    target.avatarImage = null;
    target.progressOverlayView = null;
    target.loadingOverlayProgress = null;
    target.progressText = null;
    target.fullNameText = null;
    target.departmentText = null;
    target.hospitalText = null;
    target.ratingView = null;
    target.ratingNumberText = null;
    target.incomeText = null;
    target.chatServicePriceText = null;
    target.callServicePriceText = null;

    // Removes each click listener before dropping the reference, so the views no longer call into
    // the fragment.
    avatarImageView.setOnClickListener(null);
    avatarImageView = null;
    newClinicView.setOnClickListener(null);
    newClinicView = null;
    editServicePriceView.setOnClickListener(null);
    editServicePriceView = null;
    statisticView.setOnClickListener(null);
    statisticView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
  }
}
