/*
 * Binds one chat dialog row: name, last message, unread count, avatar and a relative date. bind
 * sets the click first, then the text, then starts the avatar load, then picks the date pattern
 * from how old the last message is. Bold name and count visibility are set in both branches,
 * because the holder is reused for other dialogs.
 */
package vn.solvonix.core.feature.chatdialog;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quickblox.chat.model.QBChatDialog;

import java.util.Calendar;

import vn.solvonix.core.R;
import vn.solvonix.core.common.util.DateUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class ChatDialogViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_name)
    TextView nameText;

    @BindView(R.id.text_message)
    TextView messageText;

    @BindView(R.id.text_date_time)
    TextView dateTimeText;

    @BindView(R.id.text_unread_message_count)
    TextView unreadMessageCountText;

    @BindView(R.id.image_avatar)
    ImageView avatarImage;

    private ChatDialogAdapter.OnDialogClickListener listener;
    /**
     * One Glide request manager per holder, tied to the item view's context.
     */
    private RequestManager imageLoader;

    ChatDialogViewHolder(View itemView, ChatDialogAdapter.OnDialogClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        imageLoader = Glide.with(itemView.getContext());
    }

    /**
     * Avatar URL is built only from the recipient id.
     */
    private String avatarUrl(QBChatDialog chatDialog) {
        return String.format("http://avatars.example/static/common/img/quick-ava/%s.jpg",
            chatDialog.getRecipientId());
    }

    private void onItemClick(QBChatDialog dialog, int position, View v) {
        if (listener != null) {
            listener.onDialogClick(dialog, position);
        }
    }

    private void bindClick(QBChatDialog dialog, int position) {
        // Dialog and position are captured at bind time, and each rebind replaces the click.
        itemView.setOnClickListener((v) -> onItemClick(dialog, position, v));
    }

    void bind(QBChatDialog dialog, int position) {
        bindClick(dialog, position);
        nameText.setText(dialog.getName());
        messageText.setText(dialog.getLastMessage());

        // Seconds converted to milliseconds. A zero value means no last message time, so the
        // dialog's update time is shown instead.
        long messageDateMillis = dialog.getLastMessageDateSent() * 1000;
        if (messageDateMillis == 0) {
            messageDateMillis = dialog.getUpdatedAt().getTime();
        }

        // Memory and disk caching are both off, so the avatar is fetched again on every bind.
        imageLoader
            .load(avatarUrl(dialog))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.avatar_default)
            .into(avatarImage);

        unreadMessageCountText.setText(String.valueOf(dialog.getUnreadMessageCount()));

        Calendar today = DateUtils.startOfDay(Calendar.getInstance().getTimeInMillis());
        long startOfDay = today.getTimeInMillis();
        // Moves the start of today back seven days, so the second bound covers the past week.
        today.add(Calendar.WEEK_OF_YEAR, -1);
        long startOfWeek = today.getTimeInMillis();

        // Today shows the time, the past week the weekday, anything older the full date.
        String datePattern = "dd/MM/yyyy";
        // For example, a message sent yesterday is before startOfDay but after startOfWeek, so it
        // shows the weekday.
        if (messageDateMillis >= startOfDay) {
            datePattern = "hh:mm a";
        } else if (messageDateMillis >= startOfWeek) {
            datePattern = "EEE";
        }

        dateTimeText.setText(DateUtils.formatMillis(messageDateMillis, datePattern));

        if (dialog.getUnreadMessageCount() > 0) {
            nameText.setTypeface(nameText.getTypeface(), Typeface.BOLD);
            unreadMessageCountText.setVisibility(View.VISIBLE);
        } else {
            // Typeface.create with NORMAL clears the bold set for an earlier dialog.
            nameText.setTypeface(Typeface.create(nameText.getTypeface(), Typeface.NORMAL));
            unreadMessageCountText.setVisibility(View.GONE);
        }
    }

}
