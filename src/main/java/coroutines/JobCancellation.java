package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * Cancels the job in the coroutine context.
 * See [Job.cancel]. No-op if there is no job in the context.
 */
final class JobCancellation {
    public static final void cancelJobInContext(CoroutineContext context, CancellationException exception) {
        // The exception is passed to the job unchanged.
        Job job = context.get(Job.Key);
		if (job != null) {
			job.cancel(exception);
		}
    }
}
