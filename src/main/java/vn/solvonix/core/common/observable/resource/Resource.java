package vn.solvonix.core.common.observable.resource;

/**
 * The state of one request as the screens see it: loading, a value (success), an error, or done
 * without a value (completed).
 */
public class Resource<T> {

    public enum Status {
        LOADING,
        SUCCESS,
        ERROR,
        COMPLETED
    }

    public final Status status;
    public final T data;
    public final Throwable error;

    /**
     * Private: use the factories, which keep the rule that only SUCCESS carries data and only
     * ERROR carries an error.
     */
    private Resource(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> failure(Throwable error) {
        return new Resource<>(Status.ERROR, null, error);
    }

    /**
     * COMPLETED ends a request with no value to hand over.
     */
    public static <T> Resource<T> completed() {
        return new Resource<>(Status.COMPLETED, null, null);
    }
}
