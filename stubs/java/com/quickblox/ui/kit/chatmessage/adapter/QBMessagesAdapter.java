package com.quickblox.ui.kit.chatmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the chat UI kit's message list adapter: text and image-attachment rows, on the left
 * for incoming messages (onBindViewMsgLeftHolder and onBindViewAttachLeftHolder bind those) and on
 * the right for the user's own.
 */
public class QBMessagesAdapter<T extends QBChatMessage> extends RecyclerView.Adapter<QBMessagesAdapter.QBMessageViewHolder> {

    private static final int TEXT_RIGHT = 1;
    private static final int TEXT_LEFT = 2;
    private static final int ATTACH_RIGHT = 3;
    private static final int ATTACH_LEFT = 4;

    protected List<T> chatMessages;
    protected LayoutInflater inflater;
    protected Context context;

    public QBMessagesAdapter(Context context, List<T> chatMessages) {
        this.context = context;
        this.chatMessages = chatMessages;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Row of a message.
     */
    public static class QBMessageViewHolder extends RecyclerView.ViewHolder {
        QBMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row of a text message.
     */
    public static class TextMessageHolder extends QBMessageViewHolder {
        final TextView messageText;
        final TextView timeText;

        TextMessageHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(AppResources.IdRes.msg_text_message);
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.msg_text_time_message);
        }
    }

    /**
     * Row of an image attachment.
     */
    public static class ImageAttachHolder extends QBMessageViewHolder {
        final ImageView attachImage;
        final TextView timeText;

        ImageAttachHolder(View itemView) {
            super(itemView);
            attachImage = (ImageView) itemView.findViewById(AppResources.IdRes.msg_image_attach);
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.msg_text_time_attach);
        }
    }

    @Override
    public int getItemCount() {
        return chatMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        T message = getItem(position);
        boolean incoming = isIncoming(message);
        if (getQBAttach(position) != null) {
            return incoming ? ATTACH_LEFT : ATTACH_RIGHT;
        }
        return incoming ? TEXT_LEFT : TEXT_RIGHT;
    }

    @Override
    public QBMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TEXT_LEFT:
                return new TextMessageHolder(inflater.inflate(AppResources.LayoutRes.list_item_text_left, parent, false));
            case ATTACH_RIGHT:
                return new ImageAttachHolder(inflater.inflate(AppResources.LayoutRes.list_item_attach_right, parent, false));
            case ATTACH_LEFT:
                return new ImageAttachHolder(inflater.inflate(AppResources.LayoutRes.list_item_attach_left, parent, false));
            default:
                return new TextMessageHolder(inflater.inflate(AppResources.LayoutRes.list_item_text_right, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(QBMessageViewHolder holder, int position) {
        T message = getItem(position);
        switch (getItemViewType(position)) {
            case TEXT_LEFT:
                onBindViewMsgLeftHolder((TextMessageHolder) holder, message, position);
                break;
            case ATTACH_LEFT:
                onBindViewAttachLeftHolder((ImageAttachHolder) holder, message, position);
                break;
            case ATTACH_RIGHT:
                bindAttach((ImageAttachHolder) holder, message, position);
                break;
            default:
                bindText((TextMessageHolder) holder, message);
                break;
        }
    }

    /**
     * Binds an incoming text message.
     */
    protected void onBindViewMsgLeftHolder(TextMessageHolder holder, T chatMessage, int position) {
        bindText(holder, chatMessage);
    }

    /**
     * Binds an incoming image attachment.
     */
    protected void onBindViewAttachLeftHolder(ImageAttachHolder holder, T chatMessage, int position) {
        bindAttach(holder, chatMessage, position);
    }

    private void bindText(TextMessageHolder holder, T chatMessage) {
        holder.messageText.setText(chatMessage.getBody());
        holder.timeText.setText(time(chatMessage));
    }

    private void bindAttach(ImageAttachHolder holder, T chatMessage, int position) {
        Glide.with(context).load(getImageUrl(position)).into(holder.attachImage);
        holder.timeText.setText(time(chatMessage));
    }

    private static String time(QBChatMessage chatMessage) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(chatMessage.getDateSent() * 1000));
    }

    public T getItem(int position) {
        return chatMessages.get(position);
    }

    /**
     * The first attachment of the message at the position, or null.
     */
    public QBAttachment getQBAttach(int position) {
        Collection<QBAttachment> attachments = getItem(position).getAttachments();
        return attachments == null || attachments.isEmpty() ? null : attachments.iterator().next();
    }

    public String getImageUrl(int position) {
        QBAttachment attachment = getQBAttach(position);
        return attachment == null ? null : attachment.getUrl();
    }

    /**
     * True when the message was not sent by the logged-in user.
     */
    protected boolean isIncoming(T chatMessage) {
        QBUser user = QBChatService.getInstance().getUser();
        Integer me = user != null ? user.getId() : QBSessionManager.getInstance().getUserId();
        return chatMessage.getSenderId() == null || !chatMessage.getSenderId().equals(me);
    }

    public void add(T chatMessage) {
        chatMessages.add(chatMessage);
        notifyItemInserted(chatMessages.size() - 1);
    }
}
