/*
 * Response whose payload is a status read as a string, unlike StatusResponse and
 * ActionStatusResponse, which read "status" as a boolean. A missing key gives null.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

public class MessageStatusResponse extends ApiResponse<MessageStatusResponse.MessageStatus> {

    public static class MessageStatus {
        @Expose
        @SerializedName(value = "status")
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
