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
 * for incoming messages (a(...) and b(...) bind those) and on the right for the user's own.
 * b is the message list, c the inflater, d the context; f(position) the message, k(position) its
 * first attachment, h(position) the attachment's image URL, c(message) whether it is incoming,
 * b(message) adds one.
 */
public class a_2<T extends QBChatMessage> extends RecyclerView.Adapter<a_2.k> {

    private static final int TEXT_RIGHT = 1;
    private static final int TEXT_LEFT = 2;
    private static final int ATTACH_RIGHT = 3;
    private static final int ATTACH_LEFT = 4;

    protected List<T> b;
    protected LayoutInflater c;
    protected Context d;

    public a_2(Context context, List<T> chatMessages) {
        this.d = context;
        this.b = chatMessages;
        this.c = LayoutInflater.from(context);
    }

    /**
     * Row of a message.
     */
    public static class k extends RecyclerView.ViewHolder {
        k(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row of a text message.
     */
    public static class l extends k {
        final TextView messageText;
        final TextView timeText;

        l(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(AppResources.IdRes.msg_text_message);
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.msg_text_time_message);
        }
    }

    /**
     * Row of an image attachment.
     */
    public static class d_2 extends k {
        final ImageView attachImage;
        final TextView timeText;

        d_2(View itemView) {
            super(itemView);
            attachImage = (ImageView) itemView.findViewById(AppResources.IdRes.msg_image_attach);
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.msg_text_time_attach);
        }
    }

    @Override
    public int getItemCount() {
        return b.size();
    }

    @Override
    public int getItemViewType(int position) {
        T message = f(position);
        boolean incoming = c(message);
        if (k(position) != null) {
            return incoming ? ATTACH_LEFT : ATTACH_RIGHT;
        }
        return incoming ? TEXT_LEFT : TEXT_RIGHT;
    }

    @Override
    public k onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TEXT_LEFT:
                return new l(c.inflate(AppResources.LayoutRes.list_item_text_left, parent, false));
            case ATTACH_RIGHT:
                return new d_2(c.inflate(AppResources.LayoutRes.list_item_attach_right, parent, false));
            case ATTACH_LEFT:
                return new d_2(c.inflate(AppResources.LayoutRes.list_item_attach_left, parent, false));
            default:
                return new l(c.inflate(AppResources.LayoutRes.list_item_text_right, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(k holder, int position) {
        T message = f(position);
        switch (getItemViewType(position)) {
            case TEXT_LEFT:
                a((l) holder, message, position);
                break;
            case ATTACH_LEFT:
                b((d_2) holder, message, position);
                break;
            case ATTACH_RIGHT:
                bindAttach((d_2) holder, message, position);
                break;
            default:
                bindText((l) holder, message);
                break;
        }
    }

    /**
     * Binds an incoming text message.
     */
    protected void a(l holder, T chatMessage, int position) {
        bindText(holder, chatMessage);
    }

    /**
     * Binds an incoming image attachment.
     */
    protected void b(d_2 holder, T chatMessage, int position) {
        bindAttach(holder, chatMessage, position);
    }

    private void bindText(l holder, T chatMessage) {
        holder.messageText.setText(chatMessage.getBody());
        holder.timeText.setText(time(chatMessage));
    }

    private void bindAttach(d_2 holder, T chatMessage, int position) {
        Glide.with(d).load(h(position)).into(holder.attachImage);
        holder.timeText.setText(time(chatMessage));
    }

    private static String time(QBChatMessage chatMessage) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(chatMessage.getDateSent() * 1000));
    }

    public T f(int position) {
        return b.get(position);
    }

    /**
     * The first attachment of the message at the position, or null.
     */
    public QBAttachment k(int position) {
        Collection<QBAttachment> attachments = f(position).getAttachments();
        return attachments == null || attachments.isEmpty() ? null : attachments.iterator().next();
    }

    public String h(int position) {
        QBAttachment attachment = k(position);
        return attachment == null ? null : attachment.getUrl();
    }

    /**
     * True when the message was not sent by the logged-in user.
     */
    protected boolean c(T chatMessage) {
        QBUser user = QBChatService.getInstance().getUser();
        Integer me = user != null ? user.getId() : QBSessionManager.getInstance().getUserId();
        return chatMessage.getSenderId() == null || !chatMessage.getSenderId().equals(me);
    }

    public void b(T chatMessage) {
        b.add(chatMessage);
        notifyItemInserted(b.size() - 1);
    }
}
