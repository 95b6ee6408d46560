/*
 * Holds one notification and lets it cross Android's Parcel boundary: writeToParcel writes the six
 * fields in a fixed order, and CREATOR rebuilds an item through the Parcel constructor, which
 * reads them back in that same order. The no-argument constructor and the setters fill an item
 * field by field.
 */
package vn.solvonix.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification: id, title, summary and content (both the notification's content), sent time
 * and whether it is still unread. Parcelable, so it can travel in a fragment's arguments.
 */
public class NotificationItem implements Parcelable {

    private int id;
    private String title;
    private String summary;
    private String content;
    private String sentAt;
    private boolean unread;

    public NotificationItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NotificationItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        sentAt = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, and any non-zero value reads
        // back as true.
        unread = in.readInt() != 0;
    }

    /**
     * The platform looks up a static field with this exact name to rebuild single items and arrays
     * of them from a Parcel.
     */
    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSentAt() {
        return sentAt;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to the order or number of writes here needs the same change in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(sentAt);
        dest.writeInt(unread ? 1 : 0);
    }
}
