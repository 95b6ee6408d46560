package vn.solvonix.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification: id (mode), title (name), content (color and icon), sent time (theme) and
 * whether it is still unread (enabled). Parcelable, so it can travel in a fragment's arguments.
 */
public class Settings implements Parcelable {

    private int mode;
    private String name;
    private String icon;
    private String color;
    private String theme;
    private boolean enabled;

    public Settings() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Settings(Parcel in) {
        mode = in.readInt();
        name = in.readString();
        icon = in.readString();
        color = in.readString();
        theme = in.readString();
        enabled = in.readInt() != 0;
    }

    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(color);
        dest.writeString(theme);
        dest.writeInt(enabled ? 1 : 0);
    }
}
