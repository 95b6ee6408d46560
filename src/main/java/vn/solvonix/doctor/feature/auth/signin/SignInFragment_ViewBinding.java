/*
 * ButterKnife binding for SignInFragment. The constructor finds each required view in the inflated
 * layout and writes eight of them into the fragment's fields. It also attaches click listeners on
 * five views that call the fragment's handlers, keeping those views here so unbind can detach
 * them. Each lookup throws if an id is missing or has the wrong type, and the description string
 * names the field or method involved. unbind may run only once; it nulls the fragment's fields and
 * removes every listener it added.
 */
package vn.solvonix.doctor.feature.auth.signin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View signInView;

  private View termsView;

  private View formLayoutView;

  private View rootLayoutView;

  private View forgotPasswordView;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    target.animationLayout = Utils.findRequiredViewAsType(source, R.id.layout_animation, "field 'animationLayout'", ViewGroup.class);
    target.appNameText = Utils.findRequiredViewAsType(source, R.id.text_app_name, "field 'appNameText'", TextView.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'phoneNumberEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEditText'", EditText.class);
    // view holds each view that needs both a field and a click handler. It is looked up once, cast
    // into the field, kept for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.button_sign_in, "field 'signInButton' and method 'signIn'");
    target.signInButton = Utils.castView(view, R.id.button_sign_in, "field 'signInButton'", Button.class);
    signInView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap calls signIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.text_terms_and_conditions, "field 'termAndConditionsText' and method 'showTermsAndConditions'");
    target.termAndConditionsText = Utils.castView(view, R.id.text_terms_and_conditions, "field 'termAndConditionsText'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTermsAndConditions();
      }
    });
    target.loadingSplashProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading_splash, "field 'loadingSplashProgress'", ProgressBar.class);
    // The form and root layouts are bound only for clicks, both to onLayoutClicked, so tapping
    // outside the inputs hides the keyboard.
    view = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
    formLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onLayoutClicked'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClicked();
      }
    });
    // The forgot-password text has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.animationLayout = null;
    target.appNameText = null;
    target.phoneNumberEditText = null;
    target.passwordEditText = null;
    target.signInButton = null;
    target.loadingProgress = null;
    target.termAndConditionsText = null;
    target.loadingSplashProgress = null;

    // Removing the listeners drops the anonymous instances, each of which captures the fragment
    // through target.
    signInView.setOnClickListener(null);
    signInView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    formLayoutView.setOnClickListener(null);
    formLayoutView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
