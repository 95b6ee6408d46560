/*
 * Response envelope whose payload carries only the call id, read from the call_id field.
 */
package vn.solvonix.core.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallResponse extends ApiResponse<CallResponse.CallData> {

    public static class CallData {

        @Expose
        @SerializedName("call_id")
        private int callId;

        public int getCallId() {
            return callId;
        }
    }
}
