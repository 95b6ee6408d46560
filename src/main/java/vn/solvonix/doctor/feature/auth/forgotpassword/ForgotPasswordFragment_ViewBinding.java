/*
 * ButterKnife binding for ForgotPasswordFragment. The constructor finds the phone text and loading
 * spinner in the inflated view and stores them in the fragment's fields, and it throws if either
 * id is missing or has the wrong type. unbind nulls both fields and may run only once.
 */
package vn.solvonix.doctor.feature.auth.forgotpassword;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    target.adminPhoneNumberText = Utils.findRequiredViewAsType(source, R.id.text_admin_phone_number, "field 'adminPhoneNumberText'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.adminPhoneNumberText = null;
    target.loadingProgress = null;
  }
}
