/*
 * Dialog creation request that reuses the update request's parameter building, adds the dialog
 * type code and sends it as POST.
 */
package com.quickblox.chat.request;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.HttpMethod;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class DialogCreateRequest extends DialogUpdateRequest {

    public DialogCreateRequest(QBChatDialog dialog) {
        super(dialog);
    }

    @Override
    protected void setParams(RestRequest request) {
        // Parent adds name, photo, occupants and custom data; here dialog and its type must be
        // non-null, or getType().getCode() throws.
        super.setParams(request);

        Map<String, Object> parameters = request.getParameters();
        parameters.put("type", dialog.getType().getCode());
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(HttpMethod.POST);
    }
}
