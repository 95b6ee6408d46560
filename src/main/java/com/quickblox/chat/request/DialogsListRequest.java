/*
 * Lists dialogs with GET on the chat Dialog endpoint, parsing the response as QBDialogsLimited
 * into a list of QBChatDialog. An optional dialog type narrows the results through a type
 * parameter.
 */
package com.quickblox.chat.request;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogCustomData;
import com.quickblox.chat.model.QBDialogCustomDataDeserializer;
import com.quickblox.chat.model.QBDialogDeserializer;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.model.QBDialogsLimited;
import com.quickblox.core.HttpMethod;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.request.CountlessRequest;
import com.quickblox.core.rest.RestRequest;

import java.util.ArrayList;
import java.util.Map;

public class DialogsListRequest extends CountlessRequest<ArrayList<QBChatDialog>> {

    /**
     * Null means no type filter is sent.
     */
    private QBDialogType dialogType;

    public DialogsListRequest(QBDialogType dialogType) {
        super();
        QBJsonParser<ArrayList<QBChatDialog>> parser = getParser();
        parser.setDeserializer(QBDialogsLimited.class);
        // Both adapters are registered so dialogs and their nested custom data each go through
        // their own deserializer.
        parser.putJsonTypeAdapter(QBDialogCustomData.class, new QBDialogCustomDataDeserializer());
        parser.putJsonTypeAdapter(QBChatDialog.class, new QBDialogDeserializer());

        this.dialogType = dialogType;
    }

    @Override
    public String getUrl() {
        return buildUrl("chat", "Dialog");
    }

    @Override
    protected void setParams(RestRequest request) {
        // Inherited parameters are written first, then the type code is added to the same map.
        super.setParams(request);

        Map<String, Object> parameters = request.getParameters();
        if(dialogType != null) {
            parameters.put("type", dialogType.getCode());
        }
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(HttpMethod.GET);
    }
}
