/*
 * Records SQL parameter values by 1-based index in parallel typed arrays, with a type code per
 * slot, and replays them onto another SqlProgram through bindTo. Instances come from obtain, which
 * reuses the smallest pooled instance whose capacity is at least the request. They go back through
 * release, which files them by capacity and trims the pool.
 */
package cache;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import query.SqlProgram;
import query.SqlQuery;

public class BindCache implements SqlProgram, SqlQuery {

    // released instances, keyed by capacity
    static final TreeMap<Integer, BindCache> pool = new TreeMap<>();

    /**
     * Type code per slot: 1 null, 2 long, 3 double, 4 string, 5 blob; 0 means the slot was never
     * bound in this instance.
     */
    private final int[] types;

    final int capacity;
    final long[] longs;
    final double[] doubles;
    final String[] strings;
    final byte[][] blobs;
    private volatile String sql;

    int paramCount;

    /**
     * Arrays hold capacity + 1 slots, so parameter indexes 1 to capacity are used directly and
     * slot 0 stays unused.
     */
    private BindCache(int capacity) {
        types = new int[capacity + 1];
        longs = new long[capacity + 1];
        doubles = new double[capacity + 1];
        strings = new String[capacity + 1];
        blobs = new byte[capacity + 1][];

        this.capacity = capacity;
    }

    public static BindCache obtain(String sql, int capacity) {
        synchronized (pool) {
            // With pooled capacities 4 and 8, a request for 5 takes the 8 instance, removes it
            // from the pool and sets paramCount to 5.
            Map.Entry<Integer, BindCache> entry = pool.ceilingEntry(capacity);

            if (entry != null) {
                pool.remove(entry.getKey());
                BindCache val = entry.getValue();
                val.bind(sql, capacity);

                return val;
            }
        }

        BindCache cached = new BindCache(capacity);
        cached.bind(sql, capacity);
        return cached;
    }

    // once the pool holds more than 15 entries, drop the largest ones
    private static void trimPool() {
        // With 16 entries, size becomes 6, so the six largest capacities are removed and the ten
        // smallest remain.
        if (pool.size() > 15) {
            int size = pool.size() - 10;

            final Iterator<Integer> iter = pool.descendingKeySet().iterator();

            while (size-- > 0) {
                iter.next();
                iter.remove();
            }
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void bindTo(SqlProgram binder) {
        // Walks indexes 1 to paramCount; a slot whose code matches no case is skipped.
        for (int i = 1; i <= paramCount; i++) {
            switch (types[i]) {
                case 1:
                    binder.bindNull(i);
                    break;
                case 2:
                    binder.bindLong(i, longs[i]);
                    break;
                case 3:
                    binder.bindDouble(i, doubles[i]);
                    break;
                case 5:
                    binder.bindBlob(i,  blobs[i]);
                    break;
                case 4:
                    binder.bindString(i, strings[i]);
                    break;
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindString(int index, String value) {
        types[index] = 4;
        strings[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        types[index] = 3;
        doubles[index] = value;
    }

    void bind(String sql, int paramCount) {
        this.sql = sql;
        this.paramCount = paramCount;
    }

    @Override
    public void bindLong(int index, long value) {
        types[index] = 2;
        longs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        types[index] = 5;
        blobs[index] = value;
    }

    public void release() {
        synchronized (pool) {
            // put replaces any instance already filed under the same capacity, so the pool holds
            // at most one per capacity.
            pool.put(capacity, this);
            trimPool();
        }
    }

    @Override
    public void bindNull(int index) {
        types[index] = 1;
    }

}
