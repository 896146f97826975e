package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DisposableHandle;

/**
 * A job element of a coroutine context.
 */
public interface Job extends CoroutineContext.Element {

    /**
     * Key for [Job] instance in the coroutine context.
     */
    public static JobKey Key = JobKey.INSTANCE;

    /**
     * Cancels this job with the given [cause].
     */
    public abstract void cancel(CancellationException cause);

    public abstract boolean isActive();

    /**
     * Returns the [CancellationException] of this job.
     */
    public abstract CancellationException getCancellationException();

    /**
     * Registers a completion [handler]; the returned handle belongs to that registration.
     */
    public abstract DisposableHandle invokeOnCompletion(boolean invokeImmediately, boolean onCancelling, Function1<? super Throwable, Unit> handler);

    /**
     * Single shared key; the private constructor keeps INSTANCE the only one, so context lookups
     * by Job.Key all use this object.
     */
    final class JobKey implements CoroutineContext.Key<Job> {
        static final JobKey INSTANCE = new JobKey();

        private JobKey() {

        }
    }

    /**
     * Static helpers that Job implementations can delegate to.
     */
    final class JobDefaults {
        public static <R> R fold(Job job, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(job, initial, operation);
	    }

        public static <E extends CoroutineContext.Element> E get(Job job, CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(job, key);
	    }

        // Bit 1 of the mask selects the default for the first flag (false), bit 2 for the second (true).
        public static DisposableHandle invokeOnCompletion(Job job, boolean invokeImmediately, boolean onCancelling, Function1 handler, int mask, Object marker) {
            // Any non-null marker throws; only a null marker reaches the mask logic.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
            } else {
                // Example: mask 3 always calls invokeOnCompletion(false, true, handler) and
                // ignores both passed flags; mask 0 passes them through unchanged.
                return job.invokeOnCompletion((mask & 1) != 0 ? false : invokeImmediately, (mask & 2) != 0 ? true : onCancelling, handler);
            }
        }

        public static CoroutineContext minusKey(Job job, CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(job, key);
	    }
    }
}
