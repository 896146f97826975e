/*
 * Runs the real MainActivity under Robolectric and prints what the main screen shows, with no
 * assertions. It prints the activity title and the status text on one line, then one indented line
 * for each card in the topics grid.
 */
package com.ixbenex.apps.list.todo.ixritor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the real App and MainActivity here and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen extends AppTestCase {
    @Test
    public void show() {
        // setup() takes the activity through creation, start and resume, so its views exist before
        // they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = topics(activity);
        System.out.println(activity.getTitle() + " — "
                + ((TextView) activity.findViewById(R.id.status)).getText());
        // The count comes from the grid's adapter, so the grid must already have an adapter set.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            System.out.println("  " + card(grid, i));
    }
}
