/*
 * Typed envelope whose payload, given as ApiResponse's type argument, is a single boolean read
 * from the "status" key. A missing key leaves it false.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

public class ActionStatusResponse extends ApiResponse<ActionStatusResponse.ActionStatus> {

    public static class ActionStatus {
        @Expose
        @SerializedName(value = "status")
        private boolean status;

        public boolean getStatus() {
            return status;
        }
    }
}
