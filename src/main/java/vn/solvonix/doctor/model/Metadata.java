package vn.solvonix.doctor.model;

/**
 * Plain holder; priority defaults to 0 and tag to null.
 */
public class Metadata {
    private int priority;
    private String tag;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
