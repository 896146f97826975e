package com.ixbenex.apps.list.todo.ixritor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the real App and MainActivity here and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {
    static RecyclerView topics(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        for (long end = SystemClock.uptimeMillis() + 10000;
             grid.getAdapter() == null && SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    static String card(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.name)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.txtInfo)).getText();
    }

    @Test
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = topics(activity);
        System.out.println(activity.getTitle() + " — "
                + ((TextView) activity.findViewById(R.id.status)).getText());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            System.out.println("  " + card(grid, i));
    }
}
