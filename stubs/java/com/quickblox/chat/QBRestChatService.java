/*
 * Holds dialogs, history and unread counts in static maps of this process only, so no request
 * reaches a server and all of it is lost when the process ends.
 */
package com.quickblox.chat;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.query.ChatRequestBase;
import com.quickblox.chat.request.DialogCreateRequest;
import com.quickblox.chat.request.DialogGetRequest;
import com.quickblox.chat.request.DialogMessagesRequest;
import com.quickblox.chat.request.DialogsListRequest;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.query.FilterQuery;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import com.quickblox.users.QBUsers;

/**
 * Stand-in for the chat SDK's REST chat service, with dialogs and message history kept in memory
 * in this process. Each call builds its request object and reads the request's parameters.
 * Creating a private dialog between the same two users again returns the first one. Dialogs come
 * back as the signed-in user sees them: a private dialog is named after the other occupant, and
 * the unread count is that user's.
 */
public class QBRestChatService {

    private static final Map<String, QBChatDialog> DIALOGS = new LinkedHashMap<>();
    private static final Map<String, List<QBChatMessage>> MESSAGES = new HashMap<>();
    private static final Map<String, Map<Integer, Integer>> UNREAD = new HashMap<>();

    /**
     * Falls back to the user logged in to chat, so these calls work with no REST session, unlike
     * the SDK, whose REST calls need a session token.
     */
    private static Integer currentUserId() throws QBResponseException {
        Integer id = QBSessionManager.getInstance().getUserId();
        if (id == null) {
            QBUser user = QBChatService.getInstance().getUser();
            id = user == null ? null : user.getId();
        }
        if (id == null) {
            throw new QBResponseException("Unauthorized");
        }
        return id;
    }

    public static Performer<QBChatDialog> getChatDialogById(String dialogId) {
        return new Performer<>(() -> {
            Integer me = currentUserId();
            Object id = new DialogGetRequest(dialogId).createRestRequest().getParameters().get("_id");
            synchronized (QBRestChatService.class) {
                QBChatDialog dialog = id == null ? null : DIALOGS.get(id.toString());
                if (dialog == null || !dialog.getOccupants().contains(me)) {
                    throw new QBResponseException("Entity you are looking for was not found.");
                }
                return copyFor(dialog, me);
            }
        });
    }

    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new Performer<>(() -> {
            Integer me = currentUserId();
            Map<String, Object> params = new DialogCreateRequest(dialog).createRestRequest().getParameters();
            QBDialogType type = QBDialogType.parseByCode(Integer.parseInt(params.get("type").toString()));
            List<Integer> occupants = new ArrayList<>();
            occupants.add(me);
            Object ids = params.get("occupants_ids");
            if (ids != null) {
                for (String id : Arrays.asList(ids.toString().split(","))) {
                    Integer occupant = Integer.valueOf(id.trim());
                    if (!occupants.contains(occupant)) {
                        occupants.add(occupant);
                    }
                }
            }
            synchronized (QBRestChatService.class) {
                if (QBDialogType.PRIVATE.equals(type)) {
                    if (occupants.size() != 2) {
                        throw new QBResponseException("A private dialog needs exactly one other occupant.");
                    }
                    for (QBChatDialog existing : DIALOGS.values()) {
                        if (QBDialogType.PRIVATE.equals(existing.getType())
                                && existing.getOccupants().containsAll(occupants)) {
                            return copyFor(existing, me);
                        }
                    }
                }
                QBChatDialog created = new QBChatDialog();
                created.setDialogId(UUID.randomUUID().toString().replace("-", "").substring(0, 24));
                created.setType(type);
                created.setOccupantsIds(occupants);
                created.setName(params.get("name") == null ? null : params.get("name").toString());
                created.setPhoto(params.get("photo") == null ? null : params.get("photo").toString());
                created.setUpdatedAt(new Date());
                DIALOGS.put(created.getDialogId(), created);
                MESSAGES.put(created.getDialogId(), new ArrayList<>());
                UNREAD.put(created.getDialogId(), new HashMap<>());
                return copyFor(created, me);
            }
        });
    }

    /**
     * Filters read from the query: "skip", "limit", and "field[gt]" rules on
     * unread_messages_count or last_message_date_sent. Newest last message first.
     */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(QBDialogType type, FilterQuery query) {
        return new Performer<>(() -> {
            Integer me = currentUserId();
            DialogsListRequest request = new DialogsListRequest(type);
            request.setQuery(query);
            Map<String, Object> params = request.createRestRequest().getParameters();
            ArrayList<QBChatDialog> found = new ArrayList<>();
            synchronized (QBRestChatService.class) {
                for (QBChatDialog stored : DIALOGS.values()) {
                    if (!stored.getOccupants().contains(me)
                            || (params.containsKey("type") && stored.getType().getCode() != Integer.parseInt(params.get("type").toString()))) {
                        continue;
                    }
                    QBChatDialog dialog = copyFor(stored, me);
                    if (greaterThan(params, "unread_messages_count", dialog.getUnreadMessageCount())
                            && greaterThan(params, "last_message_date_sent", dialog.getLastMessageDateSent())) {
                        found.add(dialog);
                    }
                }
            }
            Collections.reverse(found);
            found.sort(new Comparator<QBChatDialog>() {
                @Override
                public int compare(QBChatDialog left, QBChatDialog right) {
                    return Long.compare(right.getLastMessageDateSent(), left.getLastMessageDateSent());
                }
            });
            return page(found, params);
        });
    }

    /**
     * History oldest first, or newest first with a "sort_desc" rule; then "skip" and "limit".
     */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog, ChatRequestBase query) {
        return new Performer<>(() -> {
            Integer me = currentUserId();
            DialogMessagesRequest request = new DialogMessagesRequest(dialog);
            request.setQuery(query);
            Map<String, Object> params = request.createRestRequest().getParameters();
            Object dialogId = params.get("chat_dialog_id");
            ArrayList<QBChatMessage> found;
            synchronized (QBRestChatService.class) {
                QBChatDialog stored = dialogId == null ? null : DIALOGS.get(dialogId.toString());
                if (stored == null || !stored.getOccupants().contains(me)) {
                    throw new QBResponseException("Entity you are looking for was not found.");
                }
                found = new ArrayList<>(MESSAGES.get(stored.getDialogId()));
            }
            found.sort(new Comparator<QBChatMessage>() {
                @Override
                public int compare(QBChatMessage left, QBChatMessage right) {
                    return Long.compare(left.getDateSent(), right.getDateSent());
                }
            });
            if (params.containsKey("sort_desc")) {
                Collections.reverse(found);
            }
            return page(found, params);
        });
    }

    /**
     * Only a [gt] bound on unread_messages_count or last_message_date_sent is applied; any other
     * filter in the query is ignored, whereas the REST API also honours operators such as lt, ne
     * and in.
     */
    private static boolean greaterThan(Map<String, Object> params, String field, long value) {
        Object bound = params.get(field + "[gt]");
        return bound == null || value > Long.parseLong(bound.toString());
    }

    private static <T> ArrayList<T> page(List<T> items, Map<String, Object> params) {
        int skip = params.get("skip") == null ? 0 : Integer.parseInt(params.get("skip").toString());
        int limit = params.get("limit") == null ? 100 : Integer.parseInt(params.get("limit").toString());
        int from = Math.min(skip, items.size());
        int to = Math.min(from + limit, items.size());
        return new ArrayList<>(items.subList(from, to));
    }

    /**
     * The dialog as a user sees it: that user's unread count, a private dialog named after the
     * other occupant.
     */
    private static QBChatDialog copyFor(QBChatDialog stored, Integer userId) {
        QBChatDialog copy = new QBChatDialog();
        copy.setDialogId(stored.getDialogId());
        copy.setType(stored.getType());
        copy.setOccupantsIds(stored.getOccupants());
        copy.setName(stored.getName());
        copy.setPhoto(stored.getPhoto());
        copy.setCustomData(stored.getCustomData());
        copy.setLastMessage(stored.getLastMessage());
        copy.setLastMessageDateSent(stored.getLastMessageDateSent());
        copy.setUpdatedAt(stored.getUpdatedAt());
        Integer unread = UNREAD.get(stored.getDialogId()).get(userId);
        copy.setUnreadMessageCount(unread == null ? 0 : unread);
        if (QBDialogType.PRIVATE.equals(stored.getType())) {
            for (Integer occupant : stored.getOccupants()) {
                if (!occupant.equals(userId)) {
                    try {
                        copy.setName(QBUsers.getUser(occupant).perform().getFullName());
                    } catch (QBResponseException e) {
                        copy.setName(String.valueOf(occupant));
                    }
                }
            }
        }
        return copy;
    }

    /**
     * Keeps a sent message in the dialog's history: it becomes the last message, unread for every
     * occupant but the sender.
     */
    public static synchronized void storeMessage(String dialogId, QBChatMessage message) {
        QBChatDialog stored = DIALOGS.get(dialogId);
        if (stored == null) {
            return;
        }
        MESSAGES.get(dialogId).add(message);
        stored.setLastMessage(message.getBody() != null ? message.getBody()
                : message.getAttachments() != null ? "Attachment" : null);
        stored.setLastMessageDateSent(message.getDateSent());
        stored.setUpdatedAt(new Date(message.getDateSent() * 1000));
        Map<Integer, Integer> unread = UNREAD.get(dialogId);
        for (Integer occupant : stored.getOccupants()) {
            if (!occupant.equals(message.getSenderId())) {
                Integer count = unread.get(occupant);
                unread.put(occupant, count == null ? 1 : count + 1);
            }
        }
    }

    /**
     * Marks a message read by a user: the user joins its read ids and, the first time, the user's
     * unread count of the dialog drops by one.
     */
    public static synchronized void markRead(String dialogId, QBChatMessage message, Integer userId) {
        List<QBChatMessage> history = MESSAGES.get(dialogId);
        if (history == null) {
            return;
        }
        for (QBChatMessage stored : history) {
            if (stored.getId() != null && stored.getId().equals(message.getId())) {
                if (!stored.getReadIds().contains(userId) && !userId.equals(stored.getSenderId())) {
                    stored.getReadIds().add(userId);
                    Map<Integer, Integer> unread = UNREAD.get(dialogId);
                    Integer count = unread.get(userId);
                    unread.put(userId, count == null || count <= 1 ? 0 : count - 1);
                }
                if (stored != message && !message.getReadIds().contains(userId)) {
                    message.getReadIds().add(userId);
                }
                return;
            }
        }
    }
}
