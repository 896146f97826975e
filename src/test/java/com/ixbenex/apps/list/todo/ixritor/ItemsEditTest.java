/*
 * Tests the task list screen, ItemsEdit, reached by tapping the fourth card of the main grid. It
 * covers checking and unchecking tasks, adding, removing and renaming, and the result returned on
 * Back. The start intent is taken from the main activity's click and used to build ItemsEdit. Each
 * row is read by binding it through the adapter, so every assertion sees what the adapter would
 * show for the current data. What was saved is read back through a separate TopicRepository.
 */
package com.ixbenex.apps.list.todo.ixritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.topics.TopicRepository;
import com.google.android.gms.ads.AdView;
import com.ixbenex.apps.list.todo.ixritor.items.ItemsEdit;

@RunWith(RobolectricTestRunner.class)
public class ItemsEditTest extends AppTestCase {
    ItemsEdit items;
    RecyclerView tasks;

    static RecyclerView tasks(ItemsEdit items) {
        // Waits until the background load has set the adapter.
        return loaded(items.findViewById(R.id.recyclerViewGoals));
    }

    static CheckBox task(RecyclerView list, int position) {
        // Each task row is itself a CheckBox.
        return (CheckBox) row(list, position);
    }

    /** Opens "Extra" (id 1, 16 tasks) as a tap on its card does. */
    @Before
    public void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = AppTestCase.topics(main);
        row(grid, 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The extra carries the grid position 3, not the topic id.
        assertEquals(3, intent.getIntExtra("position", -1));
        items = Robolectric.buildActivity(ItemsEdit.class, intent).setup().get();
        tasks = tasks(items);
    }

    String count() {
        return ((TextView) items.findViewById(R.id.goal_count)).getText().toString();
    }

    @Test
    public void checkingATaskSavesItAndReportsTheNewCounts() {
        assertEquals("Extra", ((Toolbar) items.findViewById(R.id.toolbar_form)).getTitle());
        assertEquals(16, tasks.getAdapter().getItemCount());
        CheckBox first = task(tasks, 0);
        assertFalse(first.isChecked());
        first.performClick();
        // The count shows the total number of tasks, so it stays 16 after one is checked.
        assertEquals("16", count());
        // One of 16 done: 100 / 16 truncates to 6 percent.
        assertEquals(6, ((ProgressBar) items.findViewById(R.id.goal_circle_progress)).getProgress());
        // Binding row 0 again shows it checked, so the adapter's data was updated, not just the
        // view.
        assertTrue(task(tasks, 0).isChecked());
        // Index 1 of the counts is the number of done tasks written to the database.
        assertEquals(1, (int) new TopicRepository(items, null).getCounts(1, false).get(1));

        // A second tap takes the task back, and progress returns to 0.
        task(tasks, 0).performClick();
        assertEquals(0, ((ProgressBar) items.findViewById(R.id.goal_circle_progress)).getProgress());
        assertFalse(task(tasks, 0).isChecked());
    }

    @Test
    public void addTaskAppendsItAndCountsIt() {
        items.showTaskDialog(true, R.string.new_task);
        MainScreenTest.enter(ShadowDialog.getLatestDialog(), "Car seat");
        assertEquals(17, tasks.getAdapter().getItemCount());
        // The new task is shown first, and the count moves to 17.
        assertEquals("Car seat", task(tasks, 0).getText().toString());
        assertEquals("17", count());

        items.showTaskDialog(true, R.string.new_task);
        // Empty text adds no task.
        MainScreenTest.enter(ShadowDialog.getLatestDialog(), "");
        assertEquals(17, tasks.getAdapter().getItemCount());
    }

    @Test
    public void longPressRemovesATask() {
        // A long press deletes the task at once, and the count falls to 15.
        task(tasks, 0).performLongClick();
        assertEquals(15, tasks.getAdapter().getItemCount());
        assertEquals("15", count());
    }

    @Test
    public void editTitleRenamesTheTopicAndAnEmptyTitleIsRefused() {
        // The rename menu item opens a text dialog.
        items.onOptionsItemSelected(new RoboMenuItem(R.id.action_etitle));
        MainScreenTest.enter(ShadowDialog.getLatestDialog(), "Nice to have");
        Toolbar toolbar = items.findViewById(R.id.toolbar_form);
        assertEquals("Nice to have", toolbar.getTitle());
        // The new title is saved for topic 1, not only shown in the toolbar.
        assertEquals("Nice to have", new TopicRepository(items, null).getTopic(1, false, false).getTitle());

        items.onOptionsItemSelected(new RoboMenuItem(R.id.action_etitle));
        // A title of spaces only is refused, and the old title stays.
        MainScreenTest.enter(ShadowDialog.getLatestDialog(), " ");
        assertEquals("Nice to have", toolbar.getTitle());
    }

    @Test
    public void adsFailQuietlyAndBackReturnsTheTopic() {
        // One second of looper time lets the ad view be placed in its frame.
        MainScreenTest.idle(1);
        FrameLayout ads = items.findViewById(R.id.frameAds);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        items.onBackPressed();
        Intent result = shadowOf(items).getResultIntent();
        // The result names the task list and carries topic id 1.
        assertEquals("TASK_LIST", result.getStringExtra("result"));
        assertEquals(1, result.getIntExtra("id", 0));
        // Back finishes the activity after setting the result.
        assertTrue(items.isFinishing());
    }
}
