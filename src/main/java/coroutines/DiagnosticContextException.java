package coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * Attached as suppressed to an uncaught exception to name the context it was thrown in.
 */
final class DiagnosticContextException extends RuntimeException {
    private final CoroutineContext context;

    DiagnosticContextException(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(context);
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
