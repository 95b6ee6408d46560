/*
 * Response carrying a list of patients. Gson fills each Patient from snake_case keys, and callers
 * read them through getters.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.List;

public class PatientListResponse extends ApiResponse<List<PatientListResponse.Patient>> {

    public static class Patient {
        /**
         * "id" and "quick_id" are separate keys, and this class keeps them apart without relating
         * them.
         */
        @Expose
        @SerializedName(value = "id")
        private int id;
        @Expose
        @SerializedName(value = "quick_id")
        private int quickId;
        /**
         * Raw integer with no mapping here. It is 0 when absent, the same as an explicit 0.
         */
        @Expose
        @SerializedName(value = "gender")
        private int gender;
        @Expose
        @SerializedName(value = "name")
        private String name;
        /**
         * Age comes as a ready integer; nothing here derives it from a birth date.
         */
        @Expose
        @SerializedName(value = "age")
        private int age;
        @Expose
        @SerializedName(value = "address")
        private String address;
        @Expose
        @SerializedName(value = "avatar")
        private String avatar;

        public int getId() {
            return id;
        }

        public int getQuickId() {
            return quickId;
        }

        public int getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
