/*
 * GET request for dialogs on the chat Dialog endpoint, filtered by _id when an ID is given.
 */
package com.quickblox.chat.request;

import android.text.TextUtils;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatDialogWrap;
import com.quickblox.chat.model.QBDialogDeserializer;
import com.quickblox.chat.parser.QBJsonParserGetDialog;
import com.quickblox.core.HttpMethod;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class DialogGetRequest extends AbstractDialogRequest{

    private final String dialogId;

    public DialogGetRequest(String dialogId) {
        super();
        this.dialogId = dialogId;

        // Replaces the parser from the parent constructor with QBJsonParserGetDialog, which reads
        // the response through QBChatDialogWrap with QBDialogDeserializer for the dialog itself.
        QBJsonParserGetDialog parser = new QBJsonParserGetDialog(this);
        parser.initParser(QBChatDialogWrap.class, QBChatDialog.class, new QBDialogDeserializer());
        setParser(parser);
    }

    @Override
    protected void setParams(RestRequest request) {
        super.setParams(request);
        Map<String, Object> parameters = request.getParameters();
        // A null or empty ID adds no _id filter, leaving only the inherited parameters.
        if(!TextUtils.isEmpty(dialogId)) {
            parameters.put("_id", dialogId);
        }
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(HttpMethod.GET);
    }
}
