package vn.solvonix.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value; read and write order must stay identical.
 */
public class Record implements Parcelable {

    private int code;
    private int version;
    private int rank;
    private String title;
    private int level;
    private String subtitle;
    private String description;

    public Record() {
    }

    /**
     * The field order here must match writeToParcel exactly (int, int, int, string, int, string,
     * string). Swapping the two int reads gives silently wrong values, not an error.
     */
    protected Record(Parcel in) {
        code = in.readInt();
        version = in.readInt();
        rank = in.readInt();
        title = in.readString();
        level = in.readInt();
        subtitle = in.readString();
        description = in.readString();
    }

    /**
     * Android looks up this CREATOR field by name when unparcelling, so it must stay public static
     * final.
     */
    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public int getLevel() {
        return level;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be appended both here and in the Parcel constructor at the same
        // position.
        dest.writeInt(code);
        dest.writeInt(version);
        dest.writeInt(rank);
        // writeString accepts null, and the constructor reads it back as null.
        dest.writeString(title);
        dest.writeInt(level);
        dest.writeString(subtitle);
        dest.writeString(description);
    }
}
