/*
 * Parcelable contact record with id, quick id, gender, name, age, address and avatar, so it can be
 * passed between Android components. writeToParcel flattens it, and CREATOR rebuilds it through
 * the Parcel constructor.
 */
package vn.solvonix.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {

    private int id;
    private int quickId;
    private int gender;
    private String name;
    private int age;
    private String address;
    private String avatar;

    public Contact() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, quickId, gender, name, age, address,
     * avatar. Adding, removing or reordering a field on one side only shifts every later value.
     */
    protected Contact(Parcel in) {
        id = in.readInt();
        quickId = in.readInt();
        gender = in.readInt();
        name = in.readString();
        age = in.readInt();
        address = in.readString();
        avatar = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuickId() {
        return quickId;
    }

    public void setQuickId(int quickId) {
        this.quickId = quickId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(quickId);
        dest.writeInt(gender);
        dest.writeString(name);
        dest.writeInt(age);
        dest.writeString(address);
        dest.writeString(avatar);
    }
}
