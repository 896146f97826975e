package kotlinx.coroutines.internal;

import kotlin.coroutines.Continuation;

/**
 * A continuation that is dispatched; it names itself in toString.
 */
public abstract class d_2<T> implements Continuation<T> {
}
