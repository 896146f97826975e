/*
 * Tests the baby names part of the app. The main screen's horizontal category list opens
 * ListNamesActivity, a tapped name opens DescriptionActivity, and the heart button adds a name to
 * favourites or takes it out. Each screen is built from the intent the previous one started, and
 * rows are read by binding them through the adapter. The main activity comes from StoreTest.start.
 */
package com.ixbenex.apps.list.todo.ixritor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamesTest extends AppTestCase {
    MainActivity main;

    @Before
    public void start() {
        main = StoreTest.start();
    }

    /** Taps a names category of the main screen (0 female, 1 male, 2 favourites); returns its list. */
    RecyclerView openCategory(int position) {
        // The row is bound and clicked, and the started intent is taken from the main activity.
        row(main.findViewById(R.id.recyclerViewHor), position).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity names = Robolectric.buildActivity(ListNamesActivity.class, open).setup().get();
        // The list is the first child of the activity's content view.
        return (RecyclerView) ((ViewGroup) names.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void aCategoryListsItsNames() {
        RecyclerView female = openCategory(0);
        // Three female names, Laura first, with her origin and meaning on the row.
        assertEquals(3, female.getAdapter().getItemCount());
        assertEquals("Laura", name(female, 0));
        assertEquals("Latin", ((TextView) row(female, 0).findViewById(R.id.txtOrigins)).getText());
        assertEquals("Laura means laurel.",
                ((TextView) row(female, 0).findViewById(R.id.txtMeaning)).getText());
        assertEquals("Pedro", name(openCategory(1), 0));
        // Favourites start empty.
        assertEquals(0, openCategory(2).getAdapter().getItemCount());
    }

    @Test
    public void tappingANameShowsItsDescription() {
        RecyclerView male = openCategory(1);
        View pedro = row(male, 0);
        pedro.performClick();
        // The row lives in the names activity, so the started intent is read from its context.
        Intent open = shadowOf((Activity) pedro.getContext()).getNextStartedActivity();
        Activity description = Robolectric.buildActivity(DescriptionActivity.class, open).setup().get();
        assertEquals("Pedro", description.getTitle());
        TextView text = (TextView) ((ViewGroup) description.findViewById(android.R.id.content)).getChildAt(0);
        // The description text is the first child of the content view.
        assertEquals("Pedro means stone.", text.getText().toString().trim());
    }

    @Test
    public void theHeartMarksAFavouriteAndTakesItBack() {
        RecyclerView female = openCategory(0);
        // Hearts the second female name, Sofia.
        row(female, 1).findViewById(R.id.btnFav).performClick();
        RecyclerView favourites = openCategory(2);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Sofia", name(favourites, 0));
        // In favourites her heart shows the filled pink drawable.
        assertEquals(R.drawable.ic_favorite_bpink_24dp,
                shadowOf(((android.widget.ImageButton) row(favourites, 0).findViewById(R.id.btnFav))
                        .getDrawable()).getCreatedFromResId());
        row(favourites, 0).findViewById(R.id.btnFav).performClick();
        // Tapping the heart again removes her, and a fresh favourites list is empty.
        assertEquals(0, openCategory(2).getAdapter().getItemCount());
    }
}
