package core;

/**
 * A result is its value itself, or a Failure that holds the exception.
 */
public final class Result {

    public static Object create(Object value) {
        return value;
    }

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
