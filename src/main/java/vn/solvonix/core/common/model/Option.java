package vn.solvonix.core.common.model;

/**
 * One entry of a choice list: its id and the text shown (label).
 */
public class Option {

    /**
     * Plain holder; both fields stay 0 and null until set.
     */
    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
