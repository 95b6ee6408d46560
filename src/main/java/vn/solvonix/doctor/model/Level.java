package vn.solvonix.doctor.model;

/**
 * Plain holder; id defaults to 0 and name to null.
 */
public class Level {
    /**
     * No equals, so two Level objects with the same id are not equal.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
