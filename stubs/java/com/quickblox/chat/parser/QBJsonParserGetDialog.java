package com.quickblox.chat.parser;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.request.JsonRequest;

/**
 * Stand-in for the chat SDK's parser of a get-dialog response: initParser names the wrapper type
 * to read and the dialog type with its reader.
 */
public class QBJsonParserGetDialog extends QBJsonParser<QBChatDialog> {

    public QBJsonParserGetDialog(JsonRequest request) {
        super(request);
    }

    public void initParser(Class<?> wrapClass, Class<?> entityClass, Object entityDeserializer) {
        setDeserializer(wrapClass);
        putJsonTypeAdapter(entityClass, entityDeserializer);
    }
}
