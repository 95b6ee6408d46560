/*
 * Response whose payload holds one string, the value of "image_link". It is null when the server
 * omits that key.
 */
package vn.solvonix.doctor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.model.ApiResponse;

public class ImageResponse extends ApiResponse<ImageResponse.ImageData> {

    public static class ImageData {
        @Expose
        @SerializedName(value = "image_link")
        private String imageLink;

        public String getImageLink() {
            return imageLink;
        }
    }
}
