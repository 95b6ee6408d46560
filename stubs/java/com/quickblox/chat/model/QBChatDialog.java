/*
 * Keeps dialogs, their history and their listeners in this process: sendMessage hands the message
 * straight to the listeners of matching registered dialogs and to each other occupant's
 * incoming-message listeners. The chat SDK's dialog sends messages through the XMPP chat
 * connection instead.
 */
package com.quickblox.chat.model;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's chat dialog. Once set up with initForChat, sendMessage stores the
 * message in the in-memory history (when it is to be saved) and hands it to the listeners of this
 * dialog held by other users (and, in a group, by the sender too) and to the other occupants'
 * incoming-message listeners; readMessage marks it read by the logged-in user.
 */
public class QBChatDialog implements Serializable {

    private String dialogId;
    private String name;
    private String photo;
    private QBDialogType type;
    private List<Integer> occupantsIds = new ArrayList<>();
    private QBDialogCustomData customData;
    private String lastMessage;
    private long lastMessageDateSent;
    private Integer unreadMessageCount = 0;
    private Date updatedAt;

    private transient QBChatService chatService;
    private transient Integer ownerId;
    private transient boolean joined;
    private transient List<QBChatDialogMessageListener> listeners;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = new ArrayList<>(occupantsIds);
    }

    public QBDialogCustomData getCustomData() {
        return customData;
    }

    public void setCustomData(QBDialogCustomData customData) {
        this.customData = customData;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The other occupant of a private dialog, seen from the logged-in (or signed-in) user; -1 when
     * there is none.
     */
    public Integer getRecipientId() {
        Integer me = currentUserId();
        for (Integer occupant : occupantsIds) {
            if (!occupant.equals(me)) {
                return occupant;
            }
        }
        return -1;
    }

    private Integer currentUserId() {
        if (ownerId != null) {
            return ownerId;
        }
        QBUser user = QBChatService.getInstance().getUser();
        return user != null ? user.getId() : QBSessionManager.getInstance().getUserId();
    }

    public void initForChat(QBChatService chatService) {
        this.chatService = chatService;
        QBUser user = chatService.getUser();
        this.ownerId = user == null ? null : user.getId();
        this.joined = chatService.isLoggedIn();
        QBChatService.registerDialog(this);
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * In this stub leave only clears the joined flag. The chat SDK's leave also leaves the group's
     * chat room on the server.
     */
    public void leave() {
        joined = false;
    }

    private synchronized List<QBChatDialogMessageListener> listeners() {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        return listeners;
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        if (listener != null && !listeners().contains(listener)) {
            listeners().add(listener);
        }
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        listeners().remove(listener);
    }

    /**
     * The sender is the message's sender when it has one, otherwise the logged-in user.
     */
    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        Integer senderId = message.getSenderId();
        if (senderId == null) {
            QBUser user = chatService != null ? chatService.getUser() : null;
            if (user == null) {
                throw new SmackException.NotConnectedException("Chat is not logged in");
            }
            senderId = user.getId();
        }
        message.setSenderId(senderId);
        message.setDialogId(dialogId);
        if (message.getId() == null) {
            message.setId(UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        }
        if (message.getDateSent() == 0) {
            message.setDateSent(System.currentTimeMillis() / 1000);
        }
        if (QBDialogType.PRIVATE.equals(type)) {
            for (Integer occupant : occupantsIds) {
                if (!occupant.equals(senderId)) {
                    message.setRecipientId(occupant);
                }
            }
        }
        if (message.isSaveToHistory()) {
            QBRestChatService.storeMessage(dialogId, message);
        }
        lastMessage = message.getBody();
        lastMessageDateSent = message.getDateSent();

        boolean group = !QBDialogType.PRIVATE.equals(type);
        for (QBChatDialog dialog : QBChatService.registeredDialogs()) {
            if (dialogId != null && dialogId.equals(dialog.dialogId)
                    && (group || !senderId.equals(dialog.ownerId))) {
                for (QBChatDialogMessageListener listener : dialog.listeners()) {
                    listener.processMessage(dialogId, message, senderId);
                }
            }
        }
        for (Integer occupant : occupantsIds) {
            if (!occupant.equals(senderId)) {
                QBChatService.incomingMessagesOf(occupant).deliver(dialogId, message, senderId);
            }
        }
    }

    /**
     * Here a read only updates the in-memory store for the logged-in user. The chat SDK's
     * readMessage sends a read status through the chat connection.
     */
    public void readMessage(QBChatMessage message) throws SmackException.NotConnectedException, XMPPException {
        QBUser user = chatService != null ? chatService.getUser() : null;
        if (user == null) {
            throw new SmackException.NotConnectedException("Chat is not logged in");
        }
        QBRestChatService.markRead(dialogId, message, user.getId());
    }
}
