package com.quickblox.chat.j;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;

import java.util.Collections;

/**
 * Stand-in for the chat SDK's dialog helper: a(userId) builds (does not create) a private dialog
 * with that user.
 */
public class a_2 {

    public static QBChatDialog a(int recipientId) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(Collections.singletonList(recipientId));
        return dialog;
    }
}
