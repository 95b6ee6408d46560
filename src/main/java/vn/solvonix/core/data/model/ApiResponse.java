/*
 * Generic Gson envelope holding a status code, a message and a typed data payload that subclasses
 * fix.
 */
package vn.solvonix.core.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.solvonix.core.data.error.ApiException;
import vn.solvonix.core.data.error.UnauthorizedException;

public class ApiResponse<T> {

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Only code 200 passes; 401 throws UnauthorizedException and any other code throws
     * ApiException, both with the server message. A reply without a code leaves it at 0 and so
     * fails.
     */
    public void validate() throws ApiException, UnauthorizedException {
        if (code != 200) {
            if (code == 401) {
                throw new UnauthorizedException(message);
            } else {
                throw new ApiException(message);
            }
        }
    }
}
