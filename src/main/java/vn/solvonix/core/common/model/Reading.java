package vn.solvonix.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One clinic: id (count, also read as getId), name (label), price (weight), address (note) and the
 * hours it opens (tags, also read as schedule). Parcelable, so it can travel in a fragment's
 * arguments.
 */
public class Reading implements Parcelable {

    private int count;
    private String label;
    private double weight;
    private String note;
    private List<Integer> tags = new ArrayList<>();

    public Reading() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Reading(Parcel in) {
        count = in.readInt();
        label = in.readString();
        weight = in.readDouble();
        note = in.readString();
        in.readList(tags, Integer.class.getClassLoader());
    }

    public static final Creator<Reading> CREATOR = new Creator<Reading>() {
        @Override
        public Reading createFromParcel(Parcel in) {
            return new Reading(in);
        }

        @Override
        public Reading[] newArray(int size) {
            return new Reading[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Same field as getCount. */
    public int getId() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    /** Same field as getTags. */
    public List<Integer> getSchedule() {
        return tags;
    }

    /** Same field as setTags. */
    public void setSchedule(List<Integer> schedule) {
        this.tags = schedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(label);
        dest.writeDouble(weight);
        dest.writeString(note);
        dest.writeList(tags);
    }
}
