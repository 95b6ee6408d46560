/*
 * Checked failure raised with the server message for non-200, non-401 codes.
 */
package vn.solvonix.core.data.error;

public class ApiException extends Exception {

    public ApiException() {
        super();
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
