/*
 * Read-side day entry with the same "day" and "hours" keys as ClinicProfile.PlanSchedule, so Gson
 * can parse that shape back. The hours default to an empty list.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSlot {

    @Expose
    @SerializedName(value = "day")
    private long day;
    @Expose
    @SerializedName(value = "hours")
    private List<Integer> hours = new ArrayList<>();

    public long getDay() {
        return day;
    }

    public List<Integer> getHours() {
        return hours;
    }
}
