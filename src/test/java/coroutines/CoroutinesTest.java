/*
 * Unit tests for cancelling the job in a coroutine context, routing exceptions to the context's
 * handler, and building debug strings for continuations. The nested classes are small hand-built
 * context elements and continuations. Element supplies the CoroutineContext methods so that each
 * subclass only names its key. RecordingJob keeps the exception it is cancelled with.
 * RecordingHandler records each exception it receives and, once fail is set, throws after
 * recording. The tests pass these objects to JobCancellation, CoroutineExceptions and DebugUtils
 * and check what they hand back or report.
 */
package coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.DispatchedContinuation;

import org.junit.Test;

public class CoroutinesTest {
    /** An element of a context that holds only itself, as a caller's job or handler is. */
    abstract static class Element implements CoroutineContext.Element {
        /**
         * A Java class implementing a Kotlin interface does not inherit its default bodies. Each
         * method here therefore forwards to the interface's DefaultImpls.
         */
        public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(this, key);
        }
        public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
        }
        public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
        }
        public CoroutineContext plus(CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(this, context);
        }
    }

    /** A continuation named by its toString. */
    abstract static class NamedContinuation implements Continuation<Object> {
        /**
         * Every continuation of this kind reports the empty context and ignores any result it is
         * resumed with.
         */
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object result) { }
    }

    /** The job a caller puts in its context; it keeps the exception it is cancelled with. */
    static class RecordingJob extends Element implements Job {
        /**
         * Null until cancel is called. isActive and getCancellationException both read this field.
         */
        CancellationException cancelled;

        public CoroutineContext.Key<?> getKey() { return Job.Key; }
        public void cancel(CancellationException cause) { cancelled = cause; }
        public boolean isActive() { return cancelled == null; }
        public CancellationException getCancellationException() { return cancelled; }
        /**
         * No completion handler is kept: registration returns null and the handler is never
         * called.
         */
        public DisposableHandle invokeOnCompletion(boolean invokeImmediately, boolean onCancelling,
                                                   Function1<? super Throwable, Unit> handler) { return null; }
    }

    static class RecordingHandler extends Element implements CoroutineExceptionHandler {
        final List<Throwable> handled = new ArrayList<>();
        /**
         * When set, handleException throws after recording, which exercises the path where the
         * handler itself fails.
         */
        boolean fail;

        public CoroutineContext.Key<?> getKey() { return CoroutineExceptionHandler.Key; }
        public void handleException(CoroutineContext context, Throwable exception) {
            handled.add(exception);
            if (fail) throw new IllegalStateException("handler broke");
        }
    }

    @Test
    public void cancellingTheJobOfAContextHandsItTheException() {
        RecordingJob job = new RecordingJob();
        IllegalStateException cause = new IllegalStateException("why");
        // The exception passed in must reach the job unchanged, so the checks below read it back
        // from the job.
        JobCancellation.cancelJobInContext(job, new JobCancellationException("stopped", cause, job));
        JobCancellationException cancelled = (JobCancellationException) job.getCancellationException();
        assertEquals("stopped", cancelled.getMessage());
        assertSame(cause, cancelled.getCause());
        assertSame(job, cancelled.job);
        // The exception is expected to carry an empty stack trace.
        assertEquals(0, cancelled.getStackTrace().length);
        // Two exceptions with the same message, cause and job compare equal.
        assertEquals(new JobCancellationException("stopped", cause, job), cancelled);
        assertTrue(cancelled.toString().endsWith("; job=" + job));
        // A null cause stays null.
        assertNull(new JobCancellationException("stopped", null, job).getCause());
        // a context without a job is left alone
        JobCancellation.cancelJobInContext(new RecordingHandler(), new CancellationException());
    }

    @Test
    public void theContextsHandlerGetsTheExceptionAndItsFailureGoesToTheThread() {
        RecordingHandler handler = new RecordingHandler();
        RuntimeException boom = new RuntimeException("boom");
        // The handler found in the context receives the exception exactly once.
        CoroutineExceptions.handleCoroutineException(handler, boom);
        assertEquals(List.of(boom), handler.handled);

        handler.fail = true;
        List<Throwable> uncaught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        // The thread's uncaught handler is swapped so that the report can be captured. It is
        // restored in finally so later tests see the previous one.
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            CoroutineExceptions.handleCoroutineException(handler, boom);
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        // The handler's own failure is reported to the thread. The report has the handler's
        // IllegalStateException as its cause and the original exception among its suppressed ones.
        Throwable reported = uncaught.get(0);
        assertEquals("handler broke", reported.getCause().getMessage());
        assertSame(boom, reported.getSuppressed()[0]);
        // Adding an exception to itself returns it unchanged, because Throwable.addSuppressed
        // rejects self-suppression.
        assertSame(boom, CoroutineExceptions.addSuppressedException(boom, boom));
    }

    @Test
    public void debugStringNamesTheContinuation() {
        Continuation<Object> named = new NamedContinuation() {
            @Override
            public String toString() { return "Named"; }
        };
        // The debug string is the continuation's own toString, then "@" and its hex identity,
        // giving "Named@" followed by that hex.
        assertEquals("Named@" + DebugUtils.getHexIdentity(named), DebugUtils.toDebugString(named));
        Continuation<Object> broken = new NamedContinuation() {
            @Override
            public String toString() { throw new IllegalStateException(); }
        };
        // When toString throws, the class name is used in its place.
        assertEquals(broken.getClass().getName() + "@" + DebugUtils.getHexIdentity(broken),
                DebugUtils.toDebugString(broken));
        // a dispatched continuation keeps its own name
        DispatchedContinuation<Object> dispatched = new DispatchedContinuation<>(Dispatchers.getUnconfined(), named);
        assertEquals(dispatched.toString(), DebugUtils.toDebugString(dispatched));
    }
}
