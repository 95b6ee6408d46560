/*
 * Finds each view of the contact detail layout by id and assigns it to the fragment's matching
 * field, using required lookups so a missing view fails at bind time rather than later. It also
 * wires the chat and call buttons to the fragment's chat() and call() methods. unbind reverses all
 * of this, and because the target is cleared on the first call, a second unbind throws. Until
 * unbind runs, the binding keeps references to the target and both buttons.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class ContactDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ContactDetailFragment target;

    /**
     * The two clickable views are kept so unbind can detach their click listeners.
     */
    private View chatButton;
    private View callButton;

    public ContactDetailFragment_ViewBinding(final ContactDetailFragment target, View source) {
        this.target = target;

        View view;
        target.contactInfoLayout = Utils.findRequiredView(source, R.id.layout_contact_info,
            "field 'contactInfoLayout'"
        );
        target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
        target.genderAgeText = Utils.findRequiredViewAsType(source, R.id.text_gender_age, "field 'genderAgeText'",
            TextView.class
        );
        target.addressText = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressText'",
            TextView.class
        );
        target.avatarImage = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatarImage'",
            ImageView.class
        );
        target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'historyRecycler'",
            RecyclerView.class
        );
        target.loadingHistoryProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading_history,
            "field 'loadingHistoryProgress'", ProgressBar.class
        );
        target.historySwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_history,
            "field 'historySwipeRefresh'", SwipeRefreshLayout.class
        );
        target.actionButtonsLayout = Utils.findRequiredView(source, R.id.layout_action_buttons,
            "field 'actionButtonsLayout'"
        );
        target.actionButtonsGroup = Utils.findRequiredView(source, R.id.group_action_buttons,
            "field 'actionButtonsGroup'"
        );
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'",
            ProgressBar.class
        );
        view = Utils.findRequiredView(source, R.id.button_chat, "method 'chat'");
        chatButton = view;
        // The debouncing listener filters out repeated clicks in quick succession, so a double tap
        // does not fire two call or chat requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chat();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_call, "method 'call'");
        callButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.call();
            }
        });
    }

    @Override
    public void unbind() {
        ContactDetailFragment target = this.target;
        // Bindings can be cleared only once; the target is captured locally before the field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactInfoLayout = null;
        target.nameText = null;
        target.genderAgeText = null;
        target.addressText = null;
        target.avatarImage = null;
        target.historyRecycler = null;
        target.loadingHistoryProgress = null;
        target.historySwipeRefresh = null;
        target.actionButtonsLayout = null;
        target.actionButtonsGroup = null;
        target.loadingProgress = null;

        // Removing the listeners drops their references to the fragment held by the anonymous
        // classes.
        chatButton.setOnClickListener(null);
        chatButton = null;
        callButton.setOnClickListener(null);
        callButton = null;
    }
}
