/*
 * Response carrying a list of per-date entries. Each entry pairs a date string with a BillingLog
 * of integer totals, and Gson builds the nested objects from the "date" and "log" keys.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.List;

public class BillingSummaryResponse extends ApiResponse<List<BillingSummaryResponse.DailyBilling>> {

    public static class DailyBilling {
        /**
         * Kept as the raw date string, with no parsing into a date type.
         */
        @Expose
        @SerializedName(value = "date")
        private String date;
        /**
         * Null when the entry has no "log" key, so callers must check it before reading the
         * totals.
         */
        @Expose
        @SerializedName(value = "log")
        private BillingLog log;

        public String getDate() {
            return date;
        }

        public BillingLog getLog() {
            return log;
        }

        /**
         * Every total is an int. A fractional value such as 12.5, or one above 2147483647, makes
         * Gson fail the whole response with a JsonSyntaxException rather than rounding it.
         */
        public static class BillingLog {
            @Expose
            @SerializedName(value = "total_amount")
            private int totalAmount;
            @Expose
            @SerializedName(value = "total_call")
            private int totalCall;
            @Expose
            @SerializedName(value = "total_duration")
            private int totalDuration;
            @Expose
            @SerializedName(value = "total_chat")
            private int totalChat;
            @Expose
            @SerializedName(value = "new_patient")
            private int newPatient;
            @Expose
            @SerializedName(value = "total_patient")
            private int totalPatient;

            public int getTotalAmount() {
                return totalAmount;
            }

            public int getTotalCall() {
                return totalCall;
            }

            public int getTotalDuration() {
                return totalDuration;
            }

            public int getTotalChat() {
                return totalChat;
            }

            public int getNewPatient() {
                return newPatient;
            }

            public int getTotalPatient() {
                return totalPatient;
            }
        }
    }
}
