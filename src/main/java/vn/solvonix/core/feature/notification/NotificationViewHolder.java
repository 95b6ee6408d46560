/*
 * Shows one notification row. bind sets the title, summary and sent-at text and colours them by
 * unread state. It also attaches a click handler that reports the item and its position to the
 * adapter's listener. ButterKnife fills the views and colours in the constructor, so bind works on
 * any constructed holder.
 */
package vn.solvonix.core.feature.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.model.NotificationItem;

class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(ResourceIds.IdRes.text_title)
    TextView titleText;

    @BindView(ResourceIds.IdRes.text_summary)
    TextView summaryText;

    @BindView(ResourceIds.IdRes.text_date_time)
    TextView dateTimeText;

    /**
     * Holds resolved colour values, not resource ids; they are filled when the holder is bound.
     */
    @BindColor(ResourceIds.ColorRes.colorTextDark)
    int colorTextDark;

    @BindColor(ResourceIds.ColorRes.colorTextDarkSecondary)
    int colorTextDarkSecondary;

    @BindColor(ResourceIds.ColorRes.colorPrimary)
    int colorPrimary;

    /**
     * May be null, in which case clicks are dropped.
     */
    private NotificationAdapter.OnItemClickListener clickListener;

    NotificationViewHolder(View itemView, NotificationAdapter.OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        clickListener = listener;
    }

    /**
     * Forwards the notification and position captured in bindClickListener, and does nothing when
     * no listener was given.
     */
    private void handleClick(NotificationItem notification, int position, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(notification, position);
        }
    }

    private void bindClickListener(final NotificationItem notification, final int position) {
        // Rebinding on every bind keeps the captured notification and position current for recycled
        // holders.
        itemView.setOnClickListener(view -> handleClick(notification, position, view));
    }

    void bind(NotificationItem notification, int position) {
        bindClickListener(notification, position);
        titleText.setText(notification.getTitle());
        // The summary shows getSummary and the date line shows getSentAt, not a formatted date.
        summaryText.setText(notification.getSummary());
        dateTimeText.setText(notification.getSentAt());
        boolean isUnread = notification.isUnread();
        // Read entries show all three texts in the secondary colour; unread titles use the
        // primary colour.
        titleText.setTextColor(isUnread ? colorPrimary : colorTextDarkSecondary);
        summaryText.setTextColor(isUnread ? colorTextDark : colorTextDarkSecondary);
        dateTimeText.setTextColor(isUnread ? colorTextDark : colorTextDarkSecondary);
    }
}
