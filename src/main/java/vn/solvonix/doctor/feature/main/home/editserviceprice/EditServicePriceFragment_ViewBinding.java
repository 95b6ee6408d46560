/*
 * Binds EditServicePriceFragment's two price fields and progress bar by id from the inflated
 * layout, and sends clicks on the form container to onLayoutClicked. Each view is required, so a
 * missing view or one of the wrong type fails when the binding is built. unbind clears the
 * fragment's view fields and the click listener, and can run only once.
 */
package vn.solvonix.doctor.feature.main.home.editserviceprice;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class EditServicePriceFragment_ViewBinding implements Unbinder {
    private EditServicePriceFragment fragment;

    private View formView;

    public EditServicePriceFragment_ViewBinding(EditServicePriceFragment fragment, View source) {
        this.fragment = fragment;

        fragment.chatServicePriceEdit = Utils.findRequiredViewAsType(source, R.id.edit_chat_service_price, "field 'chatServicePriceEdit'",
                EditText.class);

        fragment.callServicePriceEdit = Utils.findRequiredViewAsType(source, R.id.edit_call_service_price, "field 'callServicePriceEdit'",
                EditText.class);

        fragment.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);

        formView = Utils.findRequiredView(source, R.id.layout_form, "method 'onLayoutClicked'");
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // doClick.
        formView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditServicePriceFragment f = this.fragment;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, which marks the binding as spent before the fields are
        // nulled.
        this.fragment = null;

        f.chatServicePriceEdit = null;
        f.callServicePriceEdit = null;
        f.loadingProgress = null;

        formView.setOnClickListener(null);
        formView = null;
    }
}
