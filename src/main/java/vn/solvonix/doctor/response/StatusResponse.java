/*
 * Response whose payload is one boolean read from "status". A missing key leaves it false, the
 * same as an explicit false.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

public class StatusResponse extends ApiResponse<StatusResponse.StatusData> {

    public static class StatusData {
        @Expose
        @SerializedName(value = "status")
        private boolean status;

        public boolean getStatus() {
            return status;
        }
    }
}
