package vn.solvonix.core.common.model;

import java.util.List;

/**
 * One day of a clinic's plan: the day (timestamp, in seconds) and the hours booked on it.
 */
public class DaySchedule {

    /**
     * Seconds, so multiply by 1000 for a Java time in milliseconds; for example, 1,000 becomes
     * 1,000,000.
     */
    private long timestamp;
    private List<Integer> hours;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<Integer> getHours() {
        return hours;
    }

    public void setHours(List<Integer> hours) {
        this.hours = hours;
    }
}
