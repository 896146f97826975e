/*
 * Forwards a billing warning, with its tag, to Android's Log.w.
 */
package logging;

import android.util.Log;

public final class BillingLogger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
