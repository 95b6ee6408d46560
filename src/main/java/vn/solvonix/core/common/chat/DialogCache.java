package vn.solvonix.core.common.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory store of chat dialogs keyed by dialog id, in the order they were first put.
 */
public class DialogCache {

    private final Map<String, QBChatDialog> dialogs = new LinkedHashMap<>();

    public synchronized void putDialog(QBChatDialog dialog) {
        // Putting an id that is already cached replaces the stored object, but the dialog keeps
        // its first position in the order.
        dialogs.put(dialog.getDialogId(), dialog);
    }

    public synchronized void putDialogs(Collection<QBChatDialog> items) {
        for (QBChatDialog dialog : items) {
            putDialog(dialog);
        }
    }

    public synchronized void clear() {
        dialogs.clear();
    }

    /**
     * A snapshot; changing it leaves the cache untouched.
     */
    public synchronized Map<String, QBChatDialog> getDialogs() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(dialogs));
    }

    public synchronized boolean containsDialog(String dialogId) {
        return dialogs.containsKey(dialogId);
    }

    /**
     * A message that arrived in a cached dialog becomes its last message and counts as unread.
     * Returns the updated dialog, or null when the dialog is not cached.
     */
    public synchronized QBChatDialog updateLastMessage(String dialogId, QBChatMessage message) {
        QBChatDialog dialog = dialogs.get(dialogId);
        if (dialog == null) {
            return null;
        }
        // Changes the cached object itself, so anyone holding it, or an earlier getDialogs
        // snapshot, sees the new values.
        dialog.setLastMessage(message.getBody());
        dialog.setLastMessageDateSent(message.getDateSent());
        Integer unread = dialog.getUnreadMessageCount();
        // A missing count starts at 1 for this message; for example, 4 unread becomes 5.
        dialog.setUnreadMessageCount(unread == null ? 1 : unread + 1);
        return dialog;
    }
}
