/*
 * Response carrying a list of reminders. Each has a label, a duration, start and end strings, and
 * the id of a patient file.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.List;

public class ReminderListResponse extends ApiResponse<List<ReminderListResponse.Reminder>> {

    public static class Reminder {
        @Expose
        @SerializedName(value = "label")
        private String label;
        /**
         * Sent separately from the start and end times; this class does not check that they agree.
         */
        @Expose
        @SerializedName(value = "duration")
        private int duration;
        /**
         * Both times stay raw strings, so callers must parse them before comparing.
         */
        @Expose
        @SerializedName(value = "start_time")
        private String startTime;
        /**
         * Read from "file_patient_id"; it is 0 when absent.
         */
        @Expose
        @SerializedName(value = "file_patient_id")
        private int filePatientId;
        @Expose
        @SerializedName(value = "end_time")
        private String endTime;

        public String getLabel() {
            return label;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getFilePatientId() {
            return filePatientId;
        }

        public int getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
