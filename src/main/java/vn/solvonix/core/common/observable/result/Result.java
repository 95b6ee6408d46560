package vn.solvonix.core.common.observable.result;

/**
 * A one-off event for a screen: a code saying what happened, with an optional value.
 */
public class Result<T> {

    public final int code;
    public final T data;

    /**
     * Private: build through of(); the one-argument form leaves data null.
     */
    private Result(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public static <T> Result<T> of(int code) {
        return new Result<>(code, null);
    }

    public static <T> Result<T> of(int code, T data) {
        return new Result<>(code, data);
    }
}
