package contexts;

import functions.Function2;

/**
 * An indexed set of elements, each found by its key.
 */
public interface CoroutineContext {

    <E extends Element> E get(Key<E> key);

    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    CoroutineContext minusKey(Key<?> key);

    interface Key<E extends Element> {
    }

    /**
     * An element is a context of its own that holds only itself.
     */
    interface Element extends CoroutineContext {
        Key<?> getKey();

        @Override
        default <E extends Element> E get(Key<E> key) {
            return Defaults.get(this, key);
        }

        @Override
        default <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
            return Defaults.fold(this, initial, operation);
        }

        @Override
        default CoroutineContext minusKey(Key<?> key) {
            return Defaults.minusKey(this, key);
        }

        final class Defaults {
            /** The context that holds no element. */
            static final CoroutineContext EMPTY = new CoroutineContext() {
                @Override
                public <E extends Element> E get(Key<E> key) {
                    return null;
                }

                @Override
                public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
                    return initial;
                }

                @Override
                public CoroutineContext minusKey(Key<?> key) {
                    return this;
                }
            };

            public static <R> R fold(Element element, R initial, Function2<? super R, ? super Element, ? extends R> operation) {
                return operation.invoke(initial, element);
            }

            @SuppressWarnings("unchecked")
            public static <E extends Element> E get(Element element, Key<E> key) {
                return element.getKey() == key ? (E) element : null;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                return element.getKey() == key ? EMPTY : element;
            }
        }
    }
}
