/*
 * Holds one clinic's data and flattens it into a Parcel and back. A Parcel carries no field names,
 * so writeToParcel and the Parcel constructor must handle the same fields with the same types. A
 * field added to one has to be added to the other at the same position, or every later field is
 * read wrong.
 */
package vn.solvonix.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One clinic: id, name, price, address and the hours it opens (schedule). Parcelable, so it can
 * travel in a fragment's arguments.
 */
public class Clinic implements Parcelable {

    private int id;
    private String name;
    private double price;
    private String address;
    /**
     * Starts empty so the Parcel constructor has a list to read into.
     */
    private List<Integer> schedule = new ArrayList<>();

    public Clinic() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Clinic(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readDouble();
        address = in.readString();
        // readList appends to the list it is given; the Integer class loader is enough since the
        // elements are boxed ints.
        in.readList(schedule, Integer.class.getClassLoader());
    }

    /**
     * Android looks this field up by name when rebuilding clinics, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<Clinic> CREATOR = new Creator<Clinic>() {
        @Override
        public Clinic createFromParcel(Parcel in) {
            return new Clinic(in);
        }

        @Override
        public Clinic[] newArray(int size) {
            return new Clinic[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The live list, not a copy; changing it changes this clinic.
     */
    public List<Integer> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Integer> schedule) {
        this.schedule = schedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(address);
        dest.writeList(schedule);
    }
}
