/*
 * Gson model of the notifications reply, whose data payload is a list of Notification items mapped
 * one by one by NotificationMapper.
 */
package vn.solvonix.core.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse extends ApiResponse<List<NotificationsResponse.Notification>> {

    public static class Notification {

        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("content")
        private String content;

        /**
         * Kept as text in yyyy-MM-dd HH:mm:ss form for the mapper to reformat.
         */
        @Expose
        @SerializedName("sent_at")
        private String sentAt;

        /**
         * Kept as an int; a reply without is_read leaves 0, which NotificationMapper turns into an
         * unread item.
         */
        @Expose
        @SerializedName("is_read")
        private int read;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSentAt() {
            return sentAt;
        }

        public int getRead() {
            return read;
        }
    }
}
