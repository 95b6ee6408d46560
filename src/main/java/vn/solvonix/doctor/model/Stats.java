package vn.solvonix.doctor.model;

/**
 * Holds the stats as plain ints with no checks. Nothing enforces that newPatient relates to
 * totalPatient.
 */
public class Stats {
    private String label;
    private int totalAmount;
    private int totalCall;
    private int totalDuration;
    private int totalChat;
    private int newPatient;
    private int totalPatient;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalCall(int totalCall) {
        this.totalCall = totalCall;
    }

    public int getTotalCall() {
        return totalCall;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * The total duration is stored as an int, so any fraction is lost when the caller computes it.
     */
    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalChat(int totalChat) {
        this.totalChat = totalChat;
    }

    public int getTotalChat() {
        return totalChat;
    }

    public void setNewPatient(int newPatient) {
        this.newPatient = newPatient;
    }

    public int getNewPatient() {
        return newPatient;
    }

    public void setTotalPatient(int totalPatient) {
        this.totalPatient = totalPatient;
    }

    public int getTotalPatient() {
        return totalPatient;
    }
}
