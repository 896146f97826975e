package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.ExceptionsKt;

public final class CoroutineExceptions {
    // Uses the context's handler; without one, or when it throws, falls back to the last-resort handling.
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = context.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception);
                return;
            }
        } catch(Throwable e) {
            Throwable wrappedException = addSuppressedException(exception, e);
            UncaughtExceptions.handleUncaughtException(context, wrappedException);
            return;
        }
        // Reached only when the context holds no exception handler.
        UncaughtExceptions.handleUncaughtException(context, exception);
    }

    /**
     * Wraps [suppressed] in a new exception that has [original] added as suppressed,
     * unless they are the same instance.
     */
    public static final Throwable addSuppressedException(Throwable original, Throwable suppressed) {
        // The same instance is returned as is, so an exception is never wrapped around itself.
        if (original == suppressed) {
            return original;
        }
        // The new exception has the handler failure as cause and the original among its suppressed
        // exceptions.
        RuntimeException exceptionWithSuppressed = new RuntimeException("Exception while trying to handle coroutine exception", suppressed);
        ExceptionsKt.addSuppressed(exceptionWithSuppressed, original);
        return exceptionWithSuppressed;
    }
}
