/*
 * Response whose payload is a single phone string taken from the "phone" key. It is null when that
 * key is missing.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

public class PhoneResponse extends ApiResponse<PhoneResponse.PhoneData> {

    public static class PhoneData {
        @Expose
        @SerializedName(value = "phone")
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
