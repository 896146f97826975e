/*
 * Drives the due-date calculator screen, Events, under Robolectric. The screen is opened from the
 * main screen's calculator card, and a date and a cycle length are chosen through the date dialog
 * and the cycle bottom sheet. The tests then check the week count, the arrival text and the
 * timeline. The result sent back on Back is delivered to the main activity by hand, and the same
 * start intent reopens the screen to show the saved date. Expected dates are the picked Calendar
 * plus a day offset, formatted as the screen's text is compared.
 */
package com.ixbenex.apps.list.todo.ixritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Calendar;

import app.ixritor.CycleBottomSheet;
import com.ixbenex.apps.list.todo.ixritor.events.Events;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestCase {
    MainActivity main;
    Intent open;
    ActivityController<Events> controller;
    Events events;
    Calendar picked;

    /** Opens the calculator from its card. */
    @Before
    public void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.box_calculator).performClick();
        // Kept so the result can be delivered against it and so the calculator can be opened again
        // with it.
        open = shadowOf(main).getNextStartedActivity();
        // The controller is kept for the rotation test, which recreates the activity.
        controller = Robolectric.buildActivity(Events.class, open).setup();
        events = controller.get();
    }

    /** Picks a date 70 days ago. */
    void pickDate() {
        picked = Calendar.getInstance();
        // Seventy days is exactly ten weeks, which the first test expects as the title.
        picked.add(Calendar.DAY_OF_MONTH, -70);
        events.findViewById(R.id.edit_calc).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog and Calendar both number months from 0, so the fields pass across
        // unchanged.
        dialog.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH),
                picked.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the work posted once the date is set.
        MainScreenTest.idle(1);
    }

    String text(int id) {
        return ((TextView) events.findViewById(id)).getText().toString();
    }

    String arrival(int days) {
        Calendar due = (Calendar) picked.clone();
        due.add(Calendar.DAY_OF_MONTH, days);
        // Uses the default locale's long date format, so the expected text follows the locale the
        // test runs in.
        return "The arrival date is " + DateFormat.getDateInstance(DateFormat.LONG).format(due.getTime());
    }

    @Test
    public void pickedDateGivesTheWeekTheArrivalDateAndTheTimeline() {
        pickDate();
        assertEquals("10 weeks", text(R.id.calc_title));
        // The arrival date is 280 days, 40 weeks, after the picked date.
        assertEquals(arrival(280), text(R.id.calc_status));
        // The timeline holds 16 events once a date is set.
        assertEquals(16, ((RecyclerView) events.findViewById(R.id.rvEvents)).getAdapter().getItemCount());

        events.onBackPressed();
        assertEquals("CALC", shadowOf(events).getResultIntent().getStringExtra("result"));
        // Robolectric does not deliver results on its own, so the result intent is handed to the
        // main activity, which then shows the weeks on its card.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(events).getResultIntent());
        assertEquals("10 weeks", ((TextView) main.findViewById(R.id.calc_status)).getText().toString());

        // A fresh Events built from the same intent shows the arrival date again, so the date was
        // saved and not only kept in the old activity.
        Events reopened = Robolectric.buildActivity(Events.class, open).setup().get();
        assertEquals(arrival(280), ((TextView) reopened.findViewById(R.id.calc_status)).getText().toString());
    }

    /** Opens the cycle sheet and taps its eleventh row, a 30-day cycle. */
    CycleBottomSheet pickCycle() {
        events.findViewById(R.id.edit_cycle).performClick();
        MainScreenTest.idle(1);
        // The first fragment is taken to be the sheet the click just opened.
        CycleBottomSheet sheet = (CycleBottomSheet) events.getSupportFragmentManager().getFragments().get(0);
        RecyclerView cycles = sheet.requireView().findViewById(R.id.rvCycles);
        // Row 10 is bound through the adapter and clicked, as a tap on that row would be.
        row(cycles, 10).performClick();
        MainScreenTest.idle(1);
        return sheet;
    }

    @Test
    public void longerCycleMovesTheArrivalDate() {
        pickDate();
        CycleBottomSheet sheet = pickCycle();
        assertEquals("30", text(R.id.edit_cycle));
        assertEquals("9 weeks", text(R.id.calc_title));
        // With a 30-day cycle the arrival date is 2 days later than with the cycle used before,
        // and the week count drops from 10 to 9.
        assertEquals(arrival(282), text(R.id.calc_status));
        // The sheet removes itself once a row is picked.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aCycleChosenBeforeAnyDateGivesNoArrivalDate() {
        // The status before any date is set, to compare with after the cycle change.
        String status = text(R.id.calc_status);
        pickCycle();
        assertEquals("30", text(R.id.edit_cycle));
        assertEquals(status, text(R.id.calc_status));
        // The stored delivery date stays at "0", so choosing a cycle alone saves none.
        assertEquals("0", new UserPrefs(events.getSharedPreferences(UserPrefs.PREFS_NAME, 0)).getDateDelivery());
    }

    @Test
    public void anOpenCycleSheetDoesNotComeBackEmptyAfterRotation() {
        events.findViewById(R.id.edit_cycle).performClick();
        MainScreenTest.idle(1);
        // Recreate returns a new activity, so the field is replaced; text() and pickCycle read
        // through it.
        events = controller.recreate().get();
        MainScreenTest.idle(1);
        // The open sheet is not restored after recreation, and a newly opened one still works.
        assertEquals(0, events.getSupportFragmentManager().getFragments().size());
        pickCycle();
        assertEquals("30", text(R.id.edit_cycle));
    }

    @Test
    public void aRecycledTimelineRowLooksLikeAFreshRowOfItsEvent() {
        pickDate();
        RecyclerView timeline = loaded(events.findViewById(R.id.rvEvents));
        // One holder is bound to every position in turn, as the list does when it recycles rows.
        RecyclerView.ViewHolder recycled = timeline.getAdapter().createViewHolder(timeline, 0);
        for (int i = 0; i < timeline.getAdapter().getItemCount(); i++) {
            View fresh = row(timeline, i);
            timeline.getAdapter().bindViewHolder(recycled, i);
            // Whether a background is set, and the title and date colors, must match a holder
            // built fresh for the same position, so binding has to undo the styling of whatever
            // event the holder showed before.
            assertEquals(fresh.getBackground() == null, recycled.itemView.getBackground() == null);
            for (int id : new int[]{R.id.eventTitle, R.id.eventDate})
                assertEquals(((TextView) fresh.findViewById(id)).getCurrentTextColor(),
                        ((TextView) recycled.itemView.findViewById(id)).getCurrentTextColor());
        }
    }
}
