/*
 * Binds QuickBlox chat messages into a RecyclerView with sticky day headers, on top of
 * QBMessagesAdapter. Each row bind may first fire the date-change listener, then asks the view
 * model to mark an unread incoming message, then lets the base class draw the row, and last wires
 * the attachment tap. Incoming rows get the recipient avatar loaded with Glide before the base
 * binding runs. The message list is shared with the base class, and add and prependMessages change
 * it in place and notify only the inserted range.
 */
package vn.solvonix.core.feature.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.List;

import vn.solvonix.core.R;
import vn.solvonix.core.common.util.DateUtils;
import com.bumptech.glide.Glide;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import timber.log.Timber;
import com.quickblox.ui.kit.chatmessage.adapter.QBMessagesAdapter;
import com.quickblox.core.helper.CollectionsUtil;

public class ChatMessageAdapter extends QBMessagesAdapter<QBChatMessage> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the recipient avatar URL and the current user, and receives read marks.
     */
    private final ChatViewModel viewModel;
    private OnDateChangedListener dateChangeListener;
    private OnAttachmentClickListener attachmentClickListener;
    /**
     * Item count seen at the last bind of position 0, which checkDateChange compares against.
     */
    private int lastItemCount = 0;

    ChatMessageAdapter(Context context, List<QBChatMessage> chatMessages, ChatViewModel viewModel) {
        super(context, chatMessages);
        this.viewModel = viewModel;
    }

    @Override
    protected void onBindViewMsgLeftHolder(TextMessageHolder holder, QBChatMessage chatMessage, int position) {
        // Loaded before the base binding, with the default avatar shown until the image arrives.
        ImageView imageViewAvatar = holder.itemView.findViewById(R.id.msg_image_avatar);
        Glide.with(context)
            .load(viewModel.getRecipientAvatarUrl())
            .placeholder(R.drawable.avatar_default)
            .into(imageViewAvatar);

        super.onBindViewMsgLeftHolder(holder, chatMessage, position);
    }

    @Override
    protected void onBindViewAttachLeftHolder(ImageAttachHolder holder, QBChatMessage chatMessage, int position) {
        ImageView imageViewAvatar = holder.itemView.findViewById(R.id.msg_image_avatar);
        Glide.with(context)
            .load(viewModel.getRecipientAvatarUrl())
            .placeholder(R.drawable.avatar_default)
            .into(imageViewAvatar);

        super.onBindViewAttachLeftHolder(holder, chatMessage, position);
    }

    @Override
    public void onBindViewHolder(QBMessageViewHolder holder, int position) {
        // Runs before the row is drawn, so the listener hears of a count change as soon as the top
        // row is bound again.
        checkDateChange(position);
        QBChatMessage chatMessage = getItem(position);
        // Read marks are sent only for an incoming message when the current user's id is not
        // already in the read ids, so a message is not marked twice once its read ids include the
        // user.
        if (isIncoming(chatMessage) && !isReadByCurrentUser(chatMessage)) {
            markAsRead(chatMessage);
        }
        super.onBindViewHolder(holder, position);
        // Runs after the base binding so the click set here is the last one applied to the row in
        // this method.
        bindAttachmentClick(holder, chatMessage);
    }

    /**
     * A tap on a message with an attachment hands its first attachment to the listener.
     */
    private void bindAttachmentClick(RecyclerView.ViewHolder holder, QBChatMessage chatMessage) {
        Collection<QBAttachment> attachments = chatMessage.getAttachments();
        if (attachmentClickListener == null || attachments == null || attachments.isEmpty()) {
            // Holders are recycled, so a row without attachments must drop a click left by an
            // earlier message.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Only the first attachment is used, even when a message carries several.
        QBAttachment attachment = attachments.iterator().next();
        holder.itemView.setOnClickListener(v -> attachmentClickListener.onAttachmentClick(attachment));
    }

    // Messages sent on the same day share one header.
    @Override
    public long getHeaderId(int position) {
        try {
            // getDateSent is in seconds, hence the multiplication by 1000. Day, month and year
            // digits are joined into one number, so every message from the same calendar day gets
            // the same header id.
            return DateUtils.formatMillisAsNumber(getItem(position).getDateSent() * 1000, "ddMMyyyy");
        } catch (Exception e) {
            Timber.e(e);
            // Any message whose date can't be formatted falls under the shared header id 0.
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_message_header, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextView textViewDate = viewHolder.itemView.findViewById(R.id.header_date_textview);
        textViewDate.setText(DateUtils.formatMillis(getItem(position).getDateSent() * 1000, "dd MMMM"));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textViewDate.getLayoutParams();
        // Only the topmost header gets a 20-pixel gap above it.
        params.topMargin = position == 0 ? 20 : 0;
        textViewDate.setLayoutParams(params);
    }

    @Override
    public String getImageUrl(int position) {
        String url = getQBAttach(position).getUrl();
        // A message whose attachment has no URL falls back to the base class's URL.
        return url == null ? super.getImageUrl(position) : url;
    }

    @Override
    public void add(QBChatMessage qbChatMessage) {
        chatMessages.add(qbChatMessage);
        // Notifies only the appended position, so existing rows are not rebound.
        notifyItemInserted(chatMessages.size() - 1);
    }

    void prependMessages(List<QBChatMessage> qbChatMessages) {
        chatMessages.addAll(0, qbChatMessages);
        // Existing rows shift down by the prepended count. The item count changes too, so the next
        // bind of position 0 fires the date-change listener.
        notifyItemRangeInserted(0, qbChatMessages.size());
    }

    private void markAsRead(QBChatMessage chatMessage) {
        viewModel.markMessageRead(chatMessage);
    }

    private boolean isReadByCurrentUser(QBChatMessage qbChatMessage) {
        Integer userId = viewModel.getCurrentUser().getId();
        // Returns false when the read ids are empty, so such a message is marked on bind.
        return !CollectionsUtil.isEmpty(qbChatMessage.getReadIds()) && qbChatMessage.getReadIds().contains(userId);
    }

    public void setDateChangeListener(OnDateChangedListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    // Notifies the listener when the first item is bound after the item count changed.
    private void checkDateChange(int position) {
        // setDateChangeListener must have been called before position 0 is bound with a changed
        // count. For example, with 20 items, prepending 10 makes the count 30, so the next bind of
        // position 0 fires once and stores 30.
        if (position == 0 && getItemCount() != lastItemCount) {
            dateChangeListener.onDateChanged();
            lastItemCount = getItemCount();
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged();
    }

    public void setAttachmentClickListener(OnAttachmentClickListener attachmentClickListener) {
        this.attachmentClickListener = attachmentClickListener;
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClick(QBAttachment attachment);
    }
}
