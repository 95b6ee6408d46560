package vn.solvonix.core.common.model;

import java.util.List;

/**
 * One day of a clinic's plan: the day (timestamp, in seconds) and the hours booked on it (ids).
 */
public class Snapshot {

    private long timestamp;
    private List<Integer> ids;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
