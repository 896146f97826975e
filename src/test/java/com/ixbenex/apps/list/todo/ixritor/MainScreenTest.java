/*
 * Runs the main screen, MainActivity, under Robolectric from the seeded database. It covers the
 * topic grid and its cards, adding and removing topics, progress after tasks are checked in
 * ItemsEdit, export and import of the lists, the more-menu links and the calculator toggle.
 * Dialogs are driven by static helpers that take the latest dialog, click a list row or fill its
 * first text field and press OK, and then advance the main looper so posted work runs. The other
 * screen tests use these helpers too. Cards are read through AppTestCase, which binds a grid row
 * and joins its name and info text.
 */
package com.ixbenex.apps.list.todo.ixritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.ixritor.Constants;
import app.topics.TopicRepository;
import com.ixbenex.apps.list.todo.ixritor.items.ItemsEdit;
import menu.MenuAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestCase {
    MainActivity activity;
    RecyclerView grid;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = AppTestCase.topics(activity);
    }

    static void idle(long seconds) {
        // Advances the main looper's clock and runs every task due in that time, such as delayed
        // snackbar callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pick(int item) {
        AlertDialog dialog = latestDialog();
        // Clicks the row at this position through the list view, with no view passed, as a tap on
        // a list dialog item would.
        dialog.getListView().performItemClick(null, item, item);
        idle(1);
    }

    /**
     * Depth-first search of the view tree; returns the first EditText found, or null if there is
     * none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Types into the dialog's first field and presses OK. */
    static void enter(Dialog dialog, String text) {
        // A dialog without a text field makes the search return null, and this call then throws.
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
    }

    String status() {
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void firstStartSeedsTheListsOfTheDeviceLanguageAndTheirKeywords() {
        assertEquals(4, grid.getAdapter().getItemCount());
        // A card reads the name, then done over total: none of its 6 tasks is done.
        assertEquals("Clothes and Blankets 0/6", AppTestCase.card(grid, 0));
        // The seeded keyword rows map this title to icon code 11.
        assertEquals(11, new TopicRepository(activity, null).findIconCode("Birth plan"));
        assertEquals("0% done", status());
    }

    @Test
    public void addTopicFromTheChoicesOrByNameAndRefuseAnEmptyName() {
        // The add button opens the list of topic choices; the first choice adds the food topic
        // with no tasks, shown first.
        activity.findViewById(R.id.fab).performClick();
        pick(0);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.topic_food) + " 0/0", AppTestCase.card(grid, 0));

        activity.showTopicDialog(true);
        // Choice 10 asks for a name, and the name is trimmed before it is stored.
        pick(10);
        enter(ShadowDialog.getLatestDialog(), "  Hospital bag  ");
        assertEquals("Hospital bag 0/0", AppTestCase.card(grid, 0));

        // With false the name dialog opens directly; a name of spaces only is refused, and the
        // count stays 6.
        activity.showTopicDialog(false);
        enter(ShadowDialog.getLatestDialog(), "   ");
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    int icon(int position) {
        ImageView icon = row(grid, position).findViewById(R.id.icon);
        // Reads the drawable resource the card's icon was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cardsShowTheIconOfTheirCategory() {
        Set<Integer> seeded = new HashSet<>();
        for (int i = 0; i < 4; i++) seeded.add(icon(i));
        // Each of the four seeded cards has its own icon.
        assertEquals(4, seeded.size());
        assertEquals(R.drawable.ic_category_clothes, icon(0));

        activity.showTopicDialog(true);
        pick(2);
        assertEquals(R.drawable.ic_category_bath, icon(0));
        activity.showTopicDialog(true);
        pick(10);
        enter(ShadowDialog.getLatestDialog(), "My notes");
        // A topic named through choice 10 gets the calculator icon.
        assertEquals(R.drawable.ic_calculator, icon(0));
    }

    @Test
    public void removedCardComesBackOnUndo() {
        row(grid, 0).findViewById(R.id.btnRemove).performClick();
        // The card leaves the grid at once, before the snackbar times out.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Lets the snackbar appear so its action can be found.
        idle(1);
        View undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(undo);
        undo.performClick();
        idle(2);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Clothes and Blankets 0/6", AppTestCase.card(grid, 0));
        // After undo the database still holds all four topics.
        assertEquals(4, new TopicRepository(activity, null).getTopics(0, false, 0).size());
    }

    @Test
    public void removedCardIsDeletedWhenTheSnackbarTimesOut() {
        row(grid, 0).findViewById(R.id.btnRemove).performClick();
        // Ten seconds outlast the snackbar, and its dismissal does the deletion.
        idle(10);
        TopicRepository repository = new TopicRepository(activity, null);
        assertEquals(3, repository.getTopics(0, false, 0).size());
        // Topic 4 is the removed card here, and its tasks are deleted along with it.
        assertEquals(0, repository.getTopics(4, false, 0).size());
        // Setting it active again finds no row, so the topic was deleted, not just hidden.
        repository.setActive(4, 1);
        assertEquals(null, repository.getTopic(4, false, false));
    }

    @Test
    public void progressFollowsTheCheckedTasks() {
        row(grid, 3).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ItemsEdit items = Robolectric.buildActivity(ItemsEdit.class, open).setup().get();
        RecyclerView tasks = ItemsEditTest.tasks(items);
        for (int i = 0; i < 4; i++)
            ItemsEditTest.task(tasks, i).performClick();
        items.onBackPressed();
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        // 4 of the 38 seeded tasks
        assertEquals("10% done", status());
        // Progress is 400 / 38, about 10.5, truncated to 10; the card itself moves to 4 of its 16
        // tasks.
        assertEquals("Extra 4/16", AppTestCase.card(grid, 3));
    }

    @Test
    public void exportWritesTheListsAndImportReadsThemBack() throws Exception {
        activity.showMoreMenu();
        // The second menu row opens the export choices, and the first of those writes a file.
        pick(1);
        pick(0);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ixritor_lists.json");
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Four topics plus their 38 tasks make 42 entries in the list array.
        assertEquals(42, new JSONObject(json).getJSONArray("list").length());

        activity.showMoreMenu();
        pick(0);
        // Import asks for a file with GET_CONTENT, and the exported file is handed back as the
        // chosen one.
        Intent pickFile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pickFile.getAction());
        shadowOf(activity).receiveResult(pickFile, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // The import finishes off the main thread, so the test polls up to 50 times, sleeping and
        // idling, until an AlertDialog is showing.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(100);
            idle(1);
        }
        // Eight topics: the four read from the file are added next to the four already there.
        assertEquals(8, new TopicRepository(activity, null).getTopics(0, false, 0).size());
    }

    @Test
    public void exportToDriveSharesTheJson() {
        activity.showMoreMenu();
        pick(1);
        // The second export choice shares the JSON as text.
        pick(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\"Extra\""));
    }

    @Test
    public void contactOpensAMailToTheSupportAddress() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "Mail";
        // Registers an activity for mailto SENDTO so the intent resolves under Robolectric.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        activity.showMoreMenu();
        // The fourth row is the contact entry.
        pick(3);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Constants.SUPPORT_EMAIL, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void moreAppsAndPrivacyOpenTheirLinks() {
        activity.showMoreMenu();
        pick(2);
        // Row 2 opens a market link, and row 4 opens an https page.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        activity.showMoreMenu();
        pick(4);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void theRatingDialogWithNoStoreShowsAnError() {
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device without a store.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Builds the adapter with an empty list only to reach its rating dialog.
        new MenuAdapter(new ArrayList<>(), activity, false, 2).showRateDialog(0);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // The failure is caught and shown as a toast starting with ERROR.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR"));
    }

    @Test
    public void calculatorToggleShowsAndHidesTheCalculatorCard() {
        View box = activity.findViewById(R.id.box_calculator);
        assertEquals(View.VISIBLE, box.getVisibility());
        activity.findViewById(R.id.btn_show_calculator).performClick();
        assertEquals(View.GONE, box.getVisibility());
        activity.findViewById(R.id.btn_show_calculator).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // The default of false means the key must have been written as true after the second tap.
        assertTrue(activity.getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("calculator_visible", false));
    }
}
