/*
 * Wraps an exception in a Result.Failure so that Result.exceptionOrNull can get it back.
 */
package core;

public final class Results {
    public static Object createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }
}
