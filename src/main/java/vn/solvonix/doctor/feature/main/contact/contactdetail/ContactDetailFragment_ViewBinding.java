package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import vn.solvonix.doctor.R;

/**
 * Binds the fragment's views and the chat and call click handlers; unbind reverses this.
 */
public class ContactDetailFragment_ViewBinding implements Unbinder {
    private ContactDetailFragment target;

    private View chatButton;
    private View callButton;

    public ContactDetailFragment_ViewBinding(final ContactDetailFragment target, View source) {
        this.target = target;

        View view;
        target.contactInfoLayout = b_2.a(source, R.id.layout_contact_info,
            "field 'contactInfoLayout'"
        );
        target.nameText = b_2.b(source, R.id.text_name, "field 'nameText'", TextView.class);
        target.genderAgeText = b_2.b(source, R.id.text_gender_age, "field 'genderAgeText'",
            TextView.class
        );
        target.addressText = b_2.b(source, R.id.text_address, "field 'addressText'",
            TextView.class
        );
        target.avatarImage = b_2.b(source, R.id.image_avatar, "field 'avatarImage'",
            ImageView.class
        );
        target.historyRecycler = b_2.b(source, R.id.recycler_history, "field 'historyRecycler'",
            RecyclerView.class
        );
        target.loadingHistoryProgress = b_2.b(source, R.id.progress_loading_history,
            "field 'loadingHistoryProgress'", ProgressBar.class
        );
        target.historySwipeRefresh = b_2.b(source, R.id.swipe_refresh_history,
            "field 'historySwipeRefresh'", SwipeRefreshLayout.class
        );
        target.actionButtonsLayout = b_2.a(source, R.id.layout_action_buttons,
            "field 'actionButtonsLayout'"
        );
        target.actionButtonsGroup = b_2.a(source, R.id.group_action_buttons,
            "field 'actionButtonsGroup'"
        );
        target.loadingProgress = b_2.b(source, R.id.progress_loading, "field 'loadingProgress'",
            ProgressBar.class
        );
        // Required views: the lookup fails for a missing id, with the given description naming the
        // field or method.
        view = b_2.a(source, R.id.button_chat, "method 'chat'");
        chatButton = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.chat();
            }
        });
        view = b_2.a(source, R.id.button_call, "method 'call'");
        callButton = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.call();
            }
        });
    }

    @Override
    public void unbind() {
        ContactDetailFragment target = this.target;
        // Unbinding twice is a usage error and throws.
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

        // Listeners are removed before the references are dropped so the buttons no longer call
        // into the fragment.
        chatButton.setOnClickListener(null);
        chatButton = null;
        callButton.setOnClickListener(null);
        callButton = null;
    }
}
