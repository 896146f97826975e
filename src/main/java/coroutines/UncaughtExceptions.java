package coroutines;

import java.util.List;
import java.util.ServiceLoader;

import kotlin.coroutines.CoroutineContext;
import kotlin.ExceptionsKt;
import core.Result;
import core.Results;
import kotlin.Unit;
import kotlin.sequences.SequencesKt;

/**
 * Last-resort handling for uncaught exceptions: every [CoroutineExceptionHandler] found by [ServiceLoader]
 * gets the exception, then the current thread's uncaught exception handler.
 */
public final class UncaughtExceptions {
    /**
     * Loaded once at class initialization with this interface's class loader; later-added
     * providers are not seen.
     */
    private static final List<CoroutineExceptionHandler> handlers = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator()));

    /**
     * Last-resort handling for uncaught [exception] that was thrown in the scope of coroutine
     * with a specified [context].
     */
    public static final void handleUncaughtException(CoroutineContext context, Throwable exception) {
        for (CoroutineExceptionHandler handler : handlers) {
            try {
                handler.handleException(context, exception);
            } catch(Throwable e) {
                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
                Throwable wrappedException = CoroutineExceptions.addSuppressedException(exception, e);
                uncaughtExceptionHandler.uncaughtException(thread, wrappedException);
            }
        }

        Thread currentThread = Thread.currentThread();
        try {
            // A failure while attaching the context diagnostic is caught, so the final report
            // below still happens.
            ExceptionsKt.addSuppressed(exception, new DiagnosticContextException(context));
            Result.create(Unit.INSTANCE);
        } catch(Throwable th) {
            Result.create(Results.createFailure(th));
        }

        Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = currentThread.getUncaughtExceptionHandler();
        // Always reached: the thread's handler gets the exception even after service handlers ran.
        uncaughtExceptionHandler2.uncaughtException(currentThread, exception);
    }
}
