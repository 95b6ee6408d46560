/*
 * Response whose payload is a list of appointments. Gson fills each Appointment from its
 * snake_case keys, and callers read them through getters only.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.List;

public class AppointmentListResponse extends ApiResponse<List<AppointmentListResponse.Appointment>> {

    public static class Appointment {
        /**
         * Absent numeric keys leave these ints at 0, which cannot be told apart from a real zero
         * id.
         */
        @Expose
        @SerializedName(value = "quick_id")
        private int quickId;
        @Expose
        @SerializedName(value = "patient_id")
        private int patientId;
        @Expose
        @SerializedName(value = "patient_name")
        private String patientName;
        /**
         * Start and end times stay raw strings. No parsing or ordering check happens here, so
         * callers must parse them.
         */
        @Expose
        @SerializedName(value = "start_time")
        private String startTime;
        @Expose
        @SerializedName(value = "end_time")
        private String endTime;
        /**
         * Kept as the raw number sent by the server, with no mapping to a named kind in this
         * class.
         */
        @Expose
        @SerializedName(value = "type")
        private int type;
        @Expose
        @SerializedName(value = "avatar")
        private String avatar;

        public String getPatientName() {
            return patientName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }

        public int getQuickId() {
            return quickId;
        }

        public int getPatientId() {
            return patientId;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
