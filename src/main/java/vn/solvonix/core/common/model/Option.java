package vn.solvonix.core.common.model;

/**
 * One entry of a choice list: its id (index) and the text shown (label).
 */
public class Option {

    private int index;
    private String label;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
