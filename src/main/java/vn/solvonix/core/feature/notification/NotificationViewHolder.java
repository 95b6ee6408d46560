package vn.solvonix.core.feature.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.model.Settings;

class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(ResourceIds.IdRes.text_title)
    TextView titleText;

    @BindView(ResourceIds.IdRes.text_summary)
    TextView summaryText;

    @BindView(ResourceIds.IdRes.text_date_time)
    TextView dateTimeText;

    @BindColor(ResourceIds.ColorRes.colorTextDark)
    int colorTextDark;

    @BindColor(ResourceIds.ColorRes.colorTextDarkSecondary)
    int colorTextDarkSecondary;

    @BindColor(ResourceIds.ColorRes.colorPrimary)
    int colorPrimary;

    private NotificationAdapter.OnItemClickListener clickListener;

    NotificationViewHolder(View itemView, NotificationAdapter.OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        clickListener = listener;
    }

    /**
     * The listener may be null; a click then does nothing. The view argument is unused.
     */
    private void handleClick(Settings settings, int position, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(settings, position);
        }
    }

    private void bindClickListener(final Settings settings, final int position) {
        // Rebinding on every bind keeps the captured settings and position current for recycled
        // holders.
        itemView.setOnClickListener(view -> handleClick(settings, position, view));
    }

    void bind(Settings settings, int position) {
        bindClickListener(settings, position);
        titleText.setText(settings.getName());
        // The summary shows getIcon and the date line shows getTheme, not a formatted date.
        summaryText.setText(settings.getIcon());
        dateTimeText.setText(settings.getTheme());
        boolean isEnabled = settings.isEnabled();
        // Disabled entries show all three texts in the secondary colour; enabled titles use the
        // primary colour.
        titleText.setTextColor(isEnabled ? colorPrimary : colorTextDarkSecondary);
        summaryText.setTextColor(isEnabled ? colorTextDark : colorTextDarkSecondary);
        dateTimeText.setTextColor(isEnabled ? colorTextDark : colorTextDarkSecondary);
    }
}
