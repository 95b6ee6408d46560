/*
 * Shows a one-button message dialog whose title, message, button label and icon are built from the
 * argument bundle. It uses the same window setup as the confirmation dialog: no title bar,
 * transparent background, 90% of screen width, no cancel on outside touch. onViewCreated follows
 * the same order: bind views, read arguments, fill views. The only button just dismisses and
 * reports nothing to the caller, and pausing the host also dismisses the dialog.
 */
package vn.solvonix.core.common.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import vn.solvonix.core.R;

public class MessageDialogFragment extends DialogFragment {

    /**
     * Null, or 0 for the icon, unless the matching argument key is present; populateViews passes
     * these values to the views unchanged.
     */
    private String title;
    private String message;
    private String submitText;
    private int iconResId;

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @BindView(R.id.txtSubmit)
    TextView txtSubmit;
    @BindView(R.id.imgType)
    ImageView imgType;

    /**
     * Lives as long as the fragment instance, so a later onCreateView reuses it instead of
     * inflating dialog_message again.
     */
    private View rootView;

    // read data passed in
    private void readArguments() {
        // Without a bundle the fields keep their earlier values, which are null the first time, so
        // the text views show nothing.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey("title")) {
            // The empty default applies only when the key maps to null, because containsKey has
            // already passed.
            title = arguments.getString("title", "");
        }

        if (arguments.containsKey("message")) {
            message = arguments.getString("message", "");
        }

        if (arguments.containsKey("submit_text")) {
            submitText = arguments.getString("submit_text", "");
        }

        if (arguments.containsKey("icon_res_id")) {
            iconResId = arguments.getInt("icon_res_id", 0);
        }
    }


    // fill data into proper views
    private void populateViews() {
        // Relies on ButterKnife.bind having run; called earlier, these view fields would still be
        // null.
        txtTitle.setText(title);
        txtMessage.setText(message);
        txtSubmit.setText(submitText);
        imgType.setImageResource(iconResId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent because the dialog window supplies the container; a reused view
        // is first detached from its previous parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_message, null);
        } else if (rootView.getParent() != null) {
            // Shown again after a dismiss: the view leaves the old dialog for the new one.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // binding
        ButterKnife.bind(this, view);

        // read received data
        readArguments();

        // fill data into views
        populateViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not outlive a pause, so the caller must show it again after resuming.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog receives its content view, which window features require.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Touching outside does not close the dialog; the button or the back key must.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // set dialog size 90% of screen's width
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // For example, a 720-pixel-wide display gives (int)(0.9 * 720) = 648 pixels of width,
            // with the height wrapping the content.
            window.setLayout((int) (0.9 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @OnClick(R.id.txtSubmit)
    void onSubmitClicked() {
        // Closing is the whole effect; no callback follows.
        getDialog().dismiss();
    }
}
