package vn.solvonix.doctor.response;

import vn.solvonix.core.data.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The payload is a single program object, not a list.
 */
public class ProgramResponse extends ApiResponse<ProgramResponse.Program> {

    /**
     * Uses fully qualified Gson annotations instead of imports, with the same effect.
     */
    public static class Program {
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "id")
        private int id;
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "name")
        private String name;
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "title")
        private String title;
        /**
         * Kept as the raw started_at string. No date parsing happens here.
         */
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "started_at")
        private String startedAt;
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "description")
        private String description;
        /**
         * Stays an empty list when images is missing, so iterating over it needs no null check.
         */
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "images")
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

        public List<ProgramImage> getImages() {
            return images;
        }

        /**
         * One image of a program. The type is a string, unlike the numeric type codes used
         * elsewhere.
         */
        public static class ProgramImage {
            @com.google.gson.annotations.Expose
            @com.google.gson.annotations.SerializedName(value = "url")
            private String url;
            @com.google.gson.annotations.Expose
            @com.google.gson.annotations.SerializedName(value = "image_id")
            private int imageId;
            @com.google.gson.annotations.Expose
            @com.google.gson.annotations.SerializedName(value = "type")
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
