/*
 * Plain holder for one history entry: a label, a duration, start and end times as strings, and a
 * patient file id.
 */
package vn.solvonix.doctor.model;

public class ContactHistoryItem {

    private String label;
    /**
     * Stored as given. Nothing checks it against startTime and endTime. Unset ints stay 0 and
     * unset strings stay null.
     */
    private int duration;
    private String startTime;
    private int filePatientId;
    private String endTime;

    public String getLabel() {
        return label;
    }

    public void setFilePatientId(int filePatientId) {
        this.filePatientId = filePatientId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFilePatientId() {
        return filePatientId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }
}
