/*
 * Shows a two-button confirmation dialog and reports the user's choice through Listener. Its
 * title, message, button labels and icon come from the fragment's argument bundle. onCreateDialog
 * and onStart shape the window: no title bar, transparent background, 90% of screen width, and no
 * cancel on outside touch. onCreateView inflates one root view or reuses it, and onViewCreated
 * then binds views, reads arguments and fills the views, in that order. The listener is picked up
 * in onAttach and cleared in onDetach, and pausing the host dismisses the dialog.
 */
package vn.solvonix.core.common.view;

import android.app.Dialog;
import android.content.Context;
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

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Copied from the argument bundle by readArguments; each stays null, or 0 for the icon, when
     * its key is absent, and populateViews passes that straight to the views.
     */
    private String title;
    private String message;
    private String submitText;
    private String cancelText;
    private int iconResId;

    /**
     * Filled by ButterKnife.bind in onViewCreated and null before that call, so populateViews must
     * run after it.
     */
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @BindView(R.id.txtSubmit)
    TextView txtSubmit;
    @BindView(R.id.txtCancel)
    TextView txtCancel;
    @BindView(R.id.imgType)
    ImageView imgType;

    /**
     * Kept on the fragment instance so a later onCreateView reuses the same inflated layout
     * instead of inflating again.
     */
    private View rootView;
    /**
     * Receives the button result; set in onAttach, and null after onDetach or when neither the
     * parent fragment nor the host implements Listener.
     */
    private Listener listener;

    // interface for response
    public interface Listener {
        /**
         * Called after the submit button has dismissed the dialog.
         */
        void onSubmit();
        /**
         * Called after the cancel button has dismissed the dialog; closing by onPause or the back
         * key does not call it.
         */
        void onCancel();
    }


    // read arguments passed in
    private void readArguments() {
        // Without a bundle every field keeps its current value.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey("title")) {
            // containsKey has already passed, so the empty default is returned only when the key
            // maps to null.
            title = arguments.getString("title", "");
        }

        if (arguments.containsKey("message")) {
            message = arguments.getString("message", "");
        }

        if (arguments.containsKey("submit_text")) {
            submitText = arguments.getString("submit_text", "");
        }

        if (arguments.containsKey("submit_text")) {
            submitText = arguments.getString("submit_text", "");
        }

        if (arguments.containsKey("cancel_text")) {
            cancelText = arguments.getString("cancel_text", "");
        }

        if (arguments.containsKey("icon_res_id")) {
            iconResId = arguments.getInt("icon_res_id", 0);
        }
    }

    // fill in data into UI
    private void populateViews() {
        txtTitle.setText(title);
        txtMessage.setText(message);
        txtSubmit.setText(submitText);
        txtCancel.setText(cancelText);
        imgType.setImageResource(iconResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent because the dialog window becomes its container; on reuse the
        // view is first removed from its old parent, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_confirm, null);
        } else if (rootView.getParent() != null) {
            // Shown again after a dismiss: the view leaves the old dialog for the new one.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The result goes to the parent fragment, or else the activity, that implements Listener.
        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means a detached host is neither called nor held by this
        // fragment.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind butterknife
        ButterKnife.bind(this, view);

        // read data from arguments
        readArguments();

        // process data and fill in Views
        populateViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not outlive a pause, including one caused by a configuration change, so
        // the caller must show it again.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog gets its content view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // With outside touches ignored, only the buttons or the back key close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // set the dialog's size as 90% of screen's width.
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // For example, a 1080-pixel-wide display gives a width of (int)(0.9 * 1080) = 972
            // pixels, and the height wraps the content.
            int width = metrics.widthPixels;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout((int) (0.9 * width), height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @OnClick(R.id.txtCancel)
    void onCancelClicked() {
        // The dialog is dismissed before the listener runs; with no listener, the click only
        // dismisses.
        getDialog().dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.txtSubmit)
    void onSubmitClicked() {
        getDialog().dismiss();
        if (listener != null) {
            listener.onSubmit();
        }
    }
}
