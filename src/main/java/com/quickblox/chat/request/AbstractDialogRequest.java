/*
 * Base for JSON requests that yield one QBChatDialog from the chat Dialog endpoint, with the
 * inherited parser set up in the constructor.
 */
package com.quickblox.chat.request;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogDeserializer;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.request.JsonRequest;

public abstract class AbstractDialogRequest extends JsonRequest<QBChatDialog> {

    public AbstractDialogRequest() {
        super();
        QBJsonParser<QBChatDialog> parser = getParser();
        // The adapter makes dialog fields in the response go through QBDialogDeserializer instead
        // of default mapping.
        parser.setDeserializer(QBChatDialog.class);
        parser.putJsonTypeAdapter(QBChatDialog.class, new QBDialogDeserializer());
    }

    @Override
    public String getUrl() {
        return buildUrl("chat", "Dialog");
    }
}
