package vn.solvonix.core.common.model;

/**
 * One hour slot of a clinic: the text shown (name) and the hour (count). A slot can be offered
 * (selected) and picked (expanded); a new slot is offered and not picked.
 */
public class Choice {

    private final String name;
    private final int count;
    private boolean selected = true;
    private boolean expanded;

    public Choice(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Un-picks the slot; whether it is offered stays as it was.
     */
    public void reset() {
        this.expanded = false;
    }
}
