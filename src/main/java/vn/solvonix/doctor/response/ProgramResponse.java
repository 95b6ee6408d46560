/*
 * Response whose payload is one program: an id, text fields, a start string and a list of images.
 * Gson builds the nested ProgramImage entries from the "images" array.
 */
package vn.solvonix.doctor.response;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramResponse extends ApiResponse<ProgramResponse.Program> {

    public static class Program {
        @Expose
        @SerializedName(value = "id")
        private int id;
        @Expose
        @SerializedName(value = "name")
        private String name;
        @Expose
        @SerializedName(value = "title")
        private String title;
        /**
         * Raw string; no date or time parsing happens in this class.
         */
        @Expose
        @SerializedName(value = "started_at")
        private String startedAt;
        @Expose
        @SerializedName(value = "description")
        private String description;
        /**
         * Empty list rather than null when the "images" key is missing.
         */
        @Expose
        @SerializedName(value = "images")
        private List<ProgramImage> images = new ArrayList<>();

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getStartedAt() {
            return startedAt;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<ProgramImage> getImages() {
            return images;
        }

        /**
         * Image entry: the url to load, its numeric id, and a type kept as a free string rather
         * than an enum, so any value the server sends is accepted.
         */
        public static class ProgramImage {
            @Expose
            @SerializedName(value = "url")
            private String url;
            @Expose
            @SerializedName(value = "image_id")
            private int imageId;
            @Expose
            @SerializedName(value = "type")
            private String type;

            public String getUrl() {
                return url;
            }

            public int getImageId() {
                return imageId;
            }

            public String getType() {
                return type;
            }
        }
    }
}
