/*
 * Checked failure raised with the server message when a response code is 401.
 */
package vn.solvonix.core.data.error;

public class UnauthorizedException extends Exception {

    public UnauthorizedException() {
        super();
    }

    public UnauthorizedException(String detailMessage) {
        super(detailMessage);
    }
}
