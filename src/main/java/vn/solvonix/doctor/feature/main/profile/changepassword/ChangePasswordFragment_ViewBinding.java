/*
 * Connects ChangePasswordFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and wires clicks on the button and the form
 * background to changePassword and onLayoutClicked. Clicks go through DebouncingOnClickListener,
 * so rapid repeat taps are dropped. unbind reverses all of this and may run only once per binding.
 */
package vn.solvonix.doctor.feature.main.profile.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    private ChangePasswordFragment target;

    private View changePasswordButtonView;

    private View layoutFormView;

    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so dropping or retyping one of these views fails at bind time.
        target.oldPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'oldPasswordEdit'", EditText.class);
        target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'newPasswordEdit'", EditText.class);
        target.confirmNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_confirm_new_password, "field 'confirmNewPasswordEdit'", EditText.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
        // The button is looked up once as a plain View, so that one reference is cast into the
        // field, kept for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.button_change_password, "field 'changePasswordButton' and method 'changePassword'");
        target.changePasswordButton = Utils.castView(view, R.id.button_change_password, "field 'changePasswordButton'", Button.class);
        changePasswordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changePassword();
            }
        });
        // The form background is bound only for its click handler; no fragment field holds it, so
        // only this binding keeps the reference.
        view = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
        layoutFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordFragment target = this.target;
        // A second call throws, because target is nulled just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPasswordEdit = null;
        target.newPasswordEdit = null;
        target.confirmNewPasswordEdit = null;
        target.loadingProgress = null;
        target.changePasswordButton = null;

        // Listeners are detached before the references are dropped, so later clicks cannot reach a
        // fragment whose fields are now null.
        changePasswordButtonView.setOnClickListener(null);
        changePasswordButtonView = null;
        layoutFormView.setOnClickListener(null);
        layoutFormView = null;
    }
}
