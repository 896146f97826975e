package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Sequences {
    /** A sequence that can be walked once, over the iterator's elements. */
    public static <T> Iterable<T> asSequence(Iterator<T> iterator) {
        return () -> iterator;
    }

    public static <T> List<T> toList(Iterable<T> sequence) {
        List<T> list = new ArrayList<>();
        for (T item : sequence) {
            list.add(item);
        }
        return list;
    }
}
