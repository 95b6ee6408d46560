/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also attaches click listeners to the sign-out
 * button, the change-password button and the form layout, which call the fragment's signOut,
 * changePassword and onLayoutClicked. The three clickable views are also kept in this object's own
 * fields so unbind can detach their listeners later. unbind must run at most once, after the views
 * stop being used; it nulls everything the constructor set.
 */
package vn.solvonix.doctor.feature.main.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.santalu.widget.MaskEditText;

import vn.solvonix.doctor.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills; unbind sets it to null, which also marks the binding
   * as already cleared.
   */
  private ProfileFragment target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View signOutButton;

  private View changePasswordButton;

  private View formLayout;

  /**
   * source must contain every id looked up below. A missing view, or one of the wrong class, makes
   * the Utils lookup throw, and the quoted description names the field or method in that error.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.fullNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'fullNameEdit'", EditText.class);
    target.departmentEdit = Utils.findRequiredViewAsType(source, R.id.edit_department, "field 'departmentEdit'", EditText.class);
    target.hospitalSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_hospital, "field 'hospitalSpinner'", Spinner.class);
    // Typed lookup casts to MaskEditText from the santalu widget library, so a plain EditText with
    // this id would fail the cast check.
    target.dobEdit = Utils.findRequiredViewAsType(source, R.id.edit_dob, "field 'dobEdit'", MaskEditText.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_gender, "field 'genderSpinner'", Spinner.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'addressEdit'", EditText.class);
    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'phoneNumberEdit'", EditText.class);
    target.phoneNumber2Edit = Utils.findRequiredViewAsType(source, R.id.edit_phone_number_2, "field 'phoneNumber2Edit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.edit_mail, "field 'emailEdit'", EditText.class);
    target.bankAccountNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_account_number, "field 'bankAccountNumberEdit'", EditText.class);
    target.bankNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_name, "field 'bankNameEdit'", EditText.class);
    target.bankBranchNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_branch_name, "field 'bankBranchNameEdit'", EditText.class);
    target.bankAccountNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_bank_account_name, "field 'bankAccountNameEdit'", EditText.class);
    target.levelSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_level, "field 'levelSpinner'", Spinner.class);
    target.specialtySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_specialty, "field 'specialtySpinner'", Spinner.class);
    target.specialty2Spinner = Utils.findRequiredViewAsType(source, R.id.spinner_specialty_2, "field 'specialty2Spinner'", Spinner.class);
    target.yearExperienceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_year_experience, "field 'yearExperienceSpinner'", Spinner.class);
    target.descriptionEdit = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'descriptionEdit'", EditText.class);
    // Looked up as a plain View with no cast, so any view type with this id is accepted.
    target.actionButtonsGroup = Utils.findRequiredView(source, R.id.group_action_buttons, "field 'actionButtonsGroup'");
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    // The local view is reused for all three clickable lookups; each result is copied into its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.button_sign_out, "method 'signOut'");
    signOutButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap calls signOut only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_change_password, "method 'changePassword'");
    changePasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    // The whole form container is clickable, so taps on empty form space reach onLayoutClicked.
    view = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
    formLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call; the local copy is
    // still used for the field resets.
    this.target = null;

    target.fullNameEdit = null;
    target.departmentEdit = null;
    target.hospitalSpinner = null;
    target.dobEdit = null;
    target.genderSpinner = null;
    target.addressEdit = null;
    target.phoneNumberEdit = null;
    target.phoneNumber2Edit = null;
    target.emailEdit = null;
    target.bankAccountNumberEdit = null;
    target.bankNameEdit = null;
    target.bankBranchNameEdit = null;
    target.bankAccountNameEdit = null;
    target.levelSpinner = null;
    target.specialtySpinner = null;
    target.specialty2Spinner = null;
    target.yearExperienceSpinner = null;
    target.descriptionEdit = null;
    target.actionButtonsGroup = null;
    target.loadingProgress = null;

    // Each anonymous listener captures the fragment, so it is removed from its view before the
    // reference is dropped, keeping the view from holding the fragment.
    signOutButton.setOnClickListener(null);
    signOutButton = null;
    changePasswordButton.setOnClickListener(null);
    changePasswordButton = null;
    formLayout.setOnClickListener(null);
    formLayout = null;
  }
}
