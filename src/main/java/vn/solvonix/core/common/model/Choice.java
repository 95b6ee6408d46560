package vn.solvonix.core.common.model;

/**
 * One hour slot of a clinic: the text shown (name) and the hour. A slot can be offered
 * (available) and picked (checked); a new slot is available and not checked.
 */
public class Choice {

    private final String name;
    private final int hour;
    /**
     * Starts true, so a slot counts as offered until setAvailable(false) is called.
     */
    private boolean available = true;
    private boolean checked;

    public Choice(String name, int hour) {
        this.name = name;
        this.hour = hour;
    }

    public String getName() {
        return name;
    }

    public int getHour() {
        return hour;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Un-picks the slot; whether it is available stays as it was.
     */
    public void reset() {
        this.checked = false;
    }
}
