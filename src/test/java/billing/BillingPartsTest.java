/*
 * Covers two small billing pieces. One is the builder of AcknowledgePurchaseParams, which must be
 * given a purchase token. The other is TimeoutTask, which on run cancels a future that has not
 * finished and calls its fallback only in that case.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingPartsTest {
    @Test
    public void purchaseNeedsItsToken() {
        assertEquals("token-1", AcknowledgePurchaseParams.newBuilder().setPurchaseToken("token-1").build().getPurchaseToken());
        // An empty token is accepted and kept; only a builder that was never given a token is
        // refused.
        assertEquals("", AcknowledgePurchaseParams.newBuilder().setPurchaseToken("").build().getPurchaseToken());
        assertThrows(IllegalArgumentException.class, () -> AcknowledgePurchaseParams.newBuilder().build());
    }

    @Test
    public void timeoutCancelsOnlyATaskStillRunning() {
        AtomicInteger fallbacks = new AtomicInteger();
        // This future is never run, so it is not done when the timeout fires; it is cancelled and
        // the fallback counter goes to 1.
        FutureTask<Void> running = new FutureTask<>(() -> null);
        new TimeoutTask(running, fallbacks::incrementAndGet).run();
        assertTrue(running.isCancelled());
        assertEquals(1, fallbacks.get());

        FutureTask<Void> done = new FutureTask<>(() -> null);
        // Running it first completes the future, so the timeout leaves it alone and the fallback
        // counter stays at 1.
        done.run();
        new TimeoutTask(done, fallbacks::incrementAndGet).run();
        assertFalse(done.isCancelled());
        assertEquals(1, fallbacks.get());
    }
}
