/*
 * Builds short identity strings for debug output: the identity hash in hex, the simple class name,
 * and a description of a continuation. toDebugString trusts DispatchedContinuation's own toString;
 * for any other continuation it tries "toString@hex" and, if calling toString throws, uses
 * "ClassName@hex" instead.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import core.Result;
import core.Results;
import kotlinx.coroutines.internal.DispatchedContinuation;

public final class DebugUtils {
    public static final String getHexIdentity(Object obj) {
        // Uses identityHashCode, so an overridden hashCode has no effect; for example, an identity
        // hash of 305419896 gives "12345678".
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final String getClassSimpleName(Object obj) {
        // Anonymous classes have an empty simple name, so their output starts directly with '@'.
        return obj.getClass().getSimpleName();
    }

    /**
     * Renders continuation to string
     */
    public static final String toDebugString(Continuation<?> continuation) {
        String name;
        Object value;
        if (continuation instanceof DispatchedContinuation) {
            return continuation.toString();
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(continuation);
            sb.append('@');
            sb.append(getHexIdentity(continuation));
            value = Result.create(sb.toString());
        } catch(Throwable th) {
            // The exception from the continuation's toString is kept as a failure value rather
            // than thrown, so the fallback below handles it.
            value = Result.create(Results.createFailure(th));
        }

        Throwable failure = Result.exceptionOrNull(value);
        if (failure != null) {
            // getName gives the fully qualified class name and never calls the object's own
            // methods.
            Class clazz = continuation.getClass();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(clazz.getName());
            sb2.append('@');
            sb2.append(getHexIdentity(continuation));
            name = sb2.toString();
        }else {
            name = (String) value;
        }
        return name;
    }
}
