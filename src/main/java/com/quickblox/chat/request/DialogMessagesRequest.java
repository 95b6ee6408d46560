/*
 * Fetches a dialog's message history with GET on the chat Message endpoint and parses it into a
 * list of QBChatMessage. The constructor configures the inherited parser; setParams adds the
 * dialog filter on top of the inherited parameters.
 */
package com.quickblox.chat.request;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageDeserializer;
import com.quickblox.chat.model.QBHistoryDialogMessagesWrapLimited;
import com.quickblox.core.HttpMethod;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.request.CountlessRequest;
import com.quickblox.core.rest.RestRequest;

import java.util.ArrayList;
import java.util.Map;

public class DialogMessagesRequest extends CountlessRequest<ArrayList<QBChatMessage>> {


    /**
     * May be null, in which case no chat_dialog_id is sent.
     */
    private QBChatDialog dialog;

    public DialogMessagesRequest(QBChatDialog dialog) {
        super();
        this.dialog = dialog;

        QBJsonParser<ArrayList<QBChatMessage>> parser = getParser();
        // The response is read as QBHistoryDialogMessagesWrapLimited, with each message handled by
        // QBChatMessageDeserializer.
        parser.setDeserializer(QBHistoryDialogMessagesWrapLimited.class);
        parser.putJsonTypeAdapter(QBChatMessage.class, new QBChatMessageDeserializer());
    }

    @Override
    public String getUrl() {
        return buildUrl("chat", "Message");
    }

    @Override
    protected void setParams(RestRequest request) {
        // Inherited parameters are written first so the dialog ID is added to the same map
        // alongside them.
        super.setParams(request);

        Map<String, Object> parameters = request.getParameters();
        if (dialog != null) {
            parameters.put("chat_dialog_id", dialog.getDialogId());
        }
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(HttpMethod.GET);
    }

}
