/*
 * Builds the request parameters for a dialog from a QBChatDialog: name, photo, comma-joined
 * occupant IDs and custom data fields. setParams stores the request's parameter map in
 * requestParams, and the private helpers write into that map, so they rely on setParams having
 * assigned it first. Custom data keys are written only through keyMapper, so without setKeyMapper
 * the class name and custom fields are left out. DialogCreateRequest extends this and adds the
 * type and POST.
 */
package com.quickblox.chat.request;

import android.text.TextUtils;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogCustomData;
import com.quickblox.core.endpoint.PathBuilder;
import com.quickblox.core.rest.RestRequest;

import java.util.List;
import java.util.Map;

public class DialogUpdateRequest extends AbstractDialogRequest {

    protected QBChatDialog dialog;
    /**
     * Parameter map shared with the helpers; assigned at the start of setParams.
     */
    private Map<String, Object> requestParams;
    private PathBuilder<String> keyMapper;

    DialogUpdateRequest(QBChatDialog dialog){
        super();
        this.dialog = dialog;
    }

    /**
     * Null custom data yields null, which makes putCustomData skip both the class name and the
     * fields.
     */
    private Map<String, Object> extractCustomFields(QBDialogCustomData customData) {
        if(customData == null){
            return null;
        } else {
            return customData.getFields();
        }

    }

    /**
     * List values become comma-joined strings, e.g. [1, 2, 3] gives "1,2,3"; other values go
     * through toString, so each value must be non-null.
     */
    private void putCustomFields(Map<String, Object> customFields){
        for(String key : customFields.keySet()){
            Object value = customFields.get(key);

            if(value instanceof List){
                putMappedParam(requestParams,key, TextUtils.join(",", (List)value));
            } else {
                putMappedParam(requestParams,key, value.toString());
            }
        }
    }

    private void putClassName(QBDialogCustomData customData){
        if(customData != null && customData.getClassName() != null){
            putMappedParam(requestParams, "class_name", customData.getClassName());
        }
    }

    // Keys are only written when a key mapper is set
    private void putMappedParam(Map<String, Object> paramsToMapping,String key, Object value) {
        if (keyMapper != null) {
            // The parameter name is produced by keyMapper.buildPath from the key with a single
            // null argument, then stored with putValue.
            putValue(paramsToMapping, keyMapper.buildPath(key, new Object[]{null}), value);
        }
    }

    private void putCustomData(){
        // Needs a non-null dialog; setParams checks that before calling.
        QBDialogCustomData customData = dialog.getCustomData();
        Map<String, Object> extractedCustomFields = extractCustomFields(customData);

        if(extractedCustomFields != null) {
            putClassName(customData);
            putCustomFields(extractedCustomFields);
        }
    }

    public void setKeyMapper(PathBuilder<String> keyMapper) {
        this.keyMapper = keyMapper;
    }

    @Override
    protected void setParams(RestRequest request) {
        super.setParams(request);
        requestParams = request.getParameters();

        if (dialog != null) {
            if(dialog.getName() != null){
                requestParams.put("name", dialog.getName());
            }

            if(dialog.getPhoto() != null){
                requestParams.put("photo", dialog.getPhoto());
            }

            List<Integer> occupants = dialog.getOccupants();
            // A null or empty list sends no occupants_ids; IDs 12 and 34 become "12,34".
            if ((occupants != null) && (occupants.size() > 0)) {
                String occupantIds = TextUtils.join(",", occupants);
                requestParams.put("occupants_ids", occupantIds);
            }

            putCustomData();
        }
    }
}
