package vn.solvonix.doctor.model;

/**
 * Mutable holder with no validation. Ints default to 0 and strings to null until set.
 */
public class Summary {

    private String headline;
    private int count;
    private String note;
    private int weight;
    private String source;

    public String getHeadline() {
        return headline;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWeight() {
        return weight;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCount() {
        return count;
    }

    public String getSource() {
        return source;
    }
}
