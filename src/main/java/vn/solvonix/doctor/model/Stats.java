package vn.solvonix.doctor.model;

/**
 * Holds the stats as plain ints with no checks. Nothing enforces min <= median <= max, or that
 * total relates to count.
 */
public class Stats {
    private String label;
    private int min;
    private int max;
    private int average;
    private int median;
    private int total;
    private int count;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMin() {
        return min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    /**
     * The average is stored as an int, so any fraction is lost when the caller computes it.
     */
    public int getAverage() {
        return average;
    }

    public void setMedian(int median) {
        this.median = median;
    }

    public int getMedian() {
        return median;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
