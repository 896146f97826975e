/*
 * Meant to run after a time limit, for example by a scheduler, as a watchdog over a pending
 * Future.
 */
package billing;

import java.util.concurrent.Future;

import logging.BillingLogger;

// Cancels the future if it is still running, then runs the optional fallback.
public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable runnable;

    public TimeoutTask(Future future, Runnable runnable) {
        this.future = future;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Future future = this.future;
        Runnable runnable = this.runnable;
        // A future that has already finished or been cancelled leaves everything untouched, so the
        // fallback runs only when the limit actually cuts a task short.
        if (!future.isDone() && !future.isCancelled()) {
            // Passing true interrupts the thread running the task, if any.
            future.cancel(true);
            BillingLogger.warn("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
