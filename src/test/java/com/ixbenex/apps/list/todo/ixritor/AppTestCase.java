package com.ixbenex.apps.list.todo.ixritor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ixritor.AppDatabase;

import java.lang.reflect.Field;

import org.junit.After;

/** Helpers of the Robolectric tests; each test starts from a fresh database. */
public abstract class AppTestCase {
    static RecyclerView topics(MainActivity activity) {
        return loaded(activity.findViewById(R.id.recyclerView));
    }

    /** Lists are filled from a background thread; waits until the list has its adapter. */
    static RecyclerView loaded(RecyclerView list) {
        for (long end = SystemClock.uptimeMillis() + 10000;
             list.getAdapter() == null && SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** The database stays open in a static field; each test starts from a fresh one. */
    @After
    public void closeDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((AppDatabase) instance.get(null)).getDatabase().close();
        instance.set(null, null);
    }

    /** The row view the list's adapter binds for this position. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String card(RecyclerView grid, int position) {
        View card = row(grid, position);
        return ((TextView) card.findViewById(R.id.name)).getText() + " "
                + ((TextView) card.findViewById(R.id.txtInfo)).getText();
    }

}
