package vn.solvonix.doctor.feature.main.home.editserviceprice;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import vn.solvonix.doctor.R;

/**
 * Binds the fragment's views and the form click handler; unbind releases them and may be called
 * only once.
 */
public class EditServicePriceFragment_ViewBinding implements Unbinder {
    private EditServicePriceFragment fragment;

    private View formView;

    public EditServicePriceFragment_ViewBinding(EditServicePriceFragment fragment, View source) {
        this.fragment = fragment;

        fragment.chatServicePriceEdit = b_2.b(source, R.id.edit_chat_service_price, "field 'chatServicePriceEdit'",
                EditText.class);

        fragment.callServicePriceEdit = b_2.b(source, R.id.edit_call_service_price, "field 'callServicePriceEdit'",
                EditText.class);

        fragment.loadingProgress = b_2.b(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);

        // Tapping the form background hides the keyboard.
        formView = b_2.a(source, R.id.layout_form, "method 'onLayoutClicked'");
        formView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditServicePriceFragment f = this.fragment;
        // A second unbind throws because the fragment reference was already cleared.
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        f.chatServicePriceEdit = null;
        f.callServicePriceEdit = null;
        f.loadingProgress = null;

        formView.setOnClickListener(null);
        formView = null;
    }
}
