/*
 * Tests BindCache, which stores the values bound to the placeholders of a SQL statement and later
 * replays them onto a SqlProgram. It also tests the static pool of released caches, which is keyed
 * by capacity. A cache comes from obtain with the SQL and a parameter count, and goes back to the
 * pool with release. A request takes the smallest released cache that fits, and in the case tested
 * the pool is trimmed to ten entries.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import query.SqlProgram;

public class BindCacheTest {
    /** A program that writes down each value bound to it. */
    static class Recorder implements SqlProgram {
        /**
         * Each bind call appends index=value, with strings quoted and blobs printed as arrays, so
         * the replayed types and values can be compared as text.
         */
        final List<String> bound = new ArrayList<>();

        public void bindNull(int index) { bound.add(index + "=null"); }
        public void bindLong(int index, long value) { bound.add(index + "=" + value); }
        public void bindDouble(int index, double value) { bound.add(index + "=" + value); }
        public void bindString(int index, String value) { bound.add(index + "='" + value + "'"); }
        public void bindBlob(int index, byte[] value) { bound.add(index + "=" + Arrays.toString(value)); }
        public void close() { }
    }

    @Test
    public void replaysEachBoundValueOntoTheProgram() {
        // Six placeholders, but only five get a value; nothing is recorded for the sixth, so only
        // bound values are replayed.
        BindCache query = BindCache.obtain("SELECT * FROM topics WHERE a=? AND b=? AND c=? AND d=? AND e=? AND f=?", 6);
        query.bindNull(1);
        query.bindLong(2, 7);
        query.bindDouble(3, 1.5);
        query.bindString(4, "x");
        query.bindBlob(5, new byte[]{1, 2});
        Recorder program = new Recorder();
        query.bindTo(program);
        assertEquals(Arrays.asList("1=null", "2=7", "3=1.5", "4='x'", "5=[1, 2]"), program.bound);
        assertEquals("SELECT * FROM topics WHERE a=? AND b=? AND c=? AND d=? AND e=? AND f=?", query.getSql());
    }

    @Test
    public void releasedCachesAreReusedSmallestFirstAndThePoolIsTrimmed() {
        // The pool is static and outlives each test, so it is emptied first to make the reuse
        // below predictable.
        BindCache.pool.clear();
        BindCache five = BindCache.obtain("a", 5);
        BindCache eight = BindCache.obtain("b", 8);
        five.release();
        eight.release();
        // Needs room for 3; the smallest released cache, capacity 5, is taken over and given the
        // new SQL and count.
        BindCache reused = BindCache.obtain("SELECT ?", 3);
        assertSame(five, reused);
        assertEquals(3, reused.paramCount);
        assertEquals("SELECT ?", reused.getSql());
        // Nine does not fit the capacity-8 cache, so a new cache is made.
        assertNotSame(eight, BindCache.obtain("c", 9));
        // Fifteen releases of capacities 100 to 114 would leave sixteen pooled caches counting the
        // capacity-8 one.
        for (int capacity = 100; capacity < 115; capacity++)
            BindCache.obtain("d", capacity).release();
        // The pool is cut to ten, and 8 is still its smallest key, so the trim did not take the
        // small cache.
        assertEquals(10, BindCache.pool.size());
        assertEquals(Integer.valueOf(8), BindCache.pool.firstKey());
    }
}
