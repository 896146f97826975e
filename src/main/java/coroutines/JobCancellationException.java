/*
 * Gives a job's cancellation an exception that names the job. It is compared by message, job and
 * cause, and hashCode uses the same three values. fillInStackTrace is overridden so that creating
 * one skips capturing a stack trace.
 */
package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subclass of [CancellationException] that carries the [Job] it belongs to.
 */
public final class JobCancellationException extends CancellationException {
    public final Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;

        // initCause may be called only once, so it is skipped when there is no cause and getCause
        // then returns null.
        if (cause != null) {
            this.initCause(cause);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof JobCancellationException)) return false;
        JobCancellationException o = (JobCancellationException) other;
        // areEqual is null-safe, so two exceptions with null causes compare equal.
        return Intrinsics.areEqual(o.getMessage(), this.getMessage())
                && Intrinsics.areEqual(o.job, this.job)
                && Intrinsics.areEqual(o.getCause(), this.getCause()) ;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Stores an empty trace instead of walking the stack, which makes these exceptions cheap
        // to create but means they show no frames.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public int hashCode() {
        // Requires a non-null message and job. The result is (message*31 + job)*31 + cause, where
        // a missing cause adds 0, so equal exceptions get equal hashes.
        int hashCode = this.getMessage().hashCode() * 31 + this.job.hashCode();
        hashCode = hashCode * 31;
        Throwable cause = this.getCause();
        hashCode += cause == null ? 0 : cause.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
