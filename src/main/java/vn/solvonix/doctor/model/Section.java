package vn.solvonix.doctor.model;

/**
 * Plain holder; order defaults to 0 and label to null.
 */
public class Section {
    private int order;
    private String label;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
