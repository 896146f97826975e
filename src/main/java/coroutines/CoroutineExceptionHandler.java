/*
 * Declares the coroutine-context element that receives uncaught coroutine exceptions, together
 * with the key used to look it up. The private constructor means INSTANCE is the only key object,
 * so context.get(Key) always resolves through that one object.
 */
package coroutines;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineExceptionHandler extends CoroutineContext.Element {

    // Key for [CoroutineExceptionHandler] instance in the coroutine context.
    public static CoroutineExceptionHandlerKey Key = CoroutineExceptionHandlerKey.INSTANCE;

    /**
     * Implementations may throw these reflection exceptions; callers such as CoroutineExceptions
     * catch any Throwable from this call.
     */
    public abstract void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    final class CoroutineExceptionHandlerKey implements CoroutineContext.Key<CoroutineExceptionHandler> {
        static final CoroutineExceptionHandlerKey INSTANCE = new CoroutineExceptionHandlerKey();

        private CoroutineExceptionHandlerKey() {

        }
    }
}
