/*
 * Holds a clinic and its weekly plans as an outgoing JSON body. Callers fill it through the
 * setters and by adding PlanSchedule entries to the list from getPlans, then Gson writes each
 * field under its @SerializedName key.
 */
package vn.solvonix.doctor.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClinicProfile {

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "address")
    private String address;

    @Expose
    @SerializedName(value = "price")
    private double price;

    @Expose
    @SerializedName(value = "plans")
    private List<PlanSchedule> plans = new ArrayList<PlanSchedule>();

    /**
     * Returns the live list, not a copy. There is no setter, so adding to this list is the only
     * way to attach plans.
     */
    public List<PlanSchedule> getPlans() {
        return plans;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public static class PlanSchedule {
        @Expose
        @SerializedName(value = "day")
        private long day;

        @Expose
        @SerializedName(value = "hours")
        private List<Integer> hours = new ArrayList<Integer>();

        public void setDay(long day) {
            this.day = day;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * up when serialized.
         */
        public void setHours(List<Integer> hours) {
            this.hours = hours;
        }
    }
}
