/*
 * Robolectric tests of the store panel, the ad and offer views, and the rate and review prompts on
 * the main screen. Each test may first write values into the shared preferences through prefs(),
 * then builds MainActivity with start(). It then clicks views and checks their visibility, intents
 * the activity started, and the flags that UserPrefs reads back from the same file. Values must be
 * committed before start(), because the activity is created inside it. returnFromTopic replays a
 * round trip through a topic's checklist, which two tests need before their prompt appears.
 */
package com.ixbenex.apps.list.todo.ixritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTestCase {
    /**
     * Opens the same private preferences file that UserPrefs is built on. Tests use it to seed
     * values before the activity exists and to read the stored flags afterwards.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        topics(activity);
        MainScreenTest.idle(1);
        return activity;
    }

    /** Opens the first topic card and comes back from its checklist, as the user does. */
    static void returnFromTopic(MainActivity activity) {
        // Clicking the first card is expected to start the checklist activity, and
        // getNextStartedActivity takes that intent off the shadow's queue.
        row(topics(activity), 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The reply carries result "TASK_LIST" and id 1. receiveResult delivers it to the activity
        // with RESULT_OK, paired with the intent that opened the topic.
        Intent done = new Intent().putExtra("result", "TASK_LIST").putExtra("id", 1);
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, done);
        MainScreenTest.idle(5);
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose text equals the given
     * string exactly, or null when none matches. The comparison is case-sensitive.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void storeOpensAndWithoutPlayTheAppStaysFree() {
        MainActivity activity = start();
        // The store opens in place: the premium panel becomes visible and the main content is
        // hidden.
        activity.findViewById(R.id.removeAds).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentPremium).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentMain).getVisibility());
        RecyclerView products = activity.findViewById(R.id.rvPurchases);
        // The test accepts either no adapter or an empty one, since no products are offered here.
        assertTrue(products.getAdapter() == null || products.getAdapter().getItemCount() == 0);
        activity.findViewById(R.id.btnCloseStore).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentMain).getVisibility());
        // Closing the store without buying leaves the stored premium flag false.
        assertFalse(new UserPrefs(prefs()).isPremium());
    }

    @Test
    public void reminderBellOffersTheStore() {
        MainActivity activity = start();
        returnFromTopic(activity);
        activity.findViewById(R.id.btnNotification).performClick();
        // The dialog opened by the bell is the latest one shown, and its button is found by its
        // text.
        Dialog offer = ShadowDialog.getLatestDialog();
        findText(offer.getWindow().getDecorView(),
                activity.getString(R.string.contribute).toUpperCase()).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentPremium).getVisibility());
        // Choosing to contribute opens the store and does not save a reminder.
        assertFalse(new UserPrefs(prefs()).hasReminder());
    }

    @Test
    public void paidUserSeesNoAdsNorOffers() {
        // Any value stored under "purchase" before start makes the activity treat the user as
        // paid, as the three checks below show.
        prefs().edit().putString("purchase", "twins").commit();
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentTryPremium).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnNotification).getVisibility());
    }

    @Test
    public void rateUsOpensTheStorePageOnceTheAppIsSomeDaysOld() {
        // This start_date value, stored before the activity starts, is enough to make the rate-us
        // button visible.
        prefs().edit().putInt("start_date", 20200101).commit();
        MainActivity activity = start();
        View rateUs = activity.findViewById(R.id.btnRateUs);
        assertEquals(View.VISIBLE, rateUs.getVisibility());
        rateUs.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The market URI is built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        // After one click, the button hides and the evaluated flag is saved, so it is not offered
        // again.
        assertEquals(View.GONE, rateUs.getVisibility());
        assertTrue(new UserPrefs(prefs()).isEvaluated());
    }

    @Test
    public void reviewPromptEndsCleanlyWithoutPlay() {
        prefs().edit().putInt("start_date", 20200101).commit();
        MainActivity activity = start();
        returnFromTopic(activity);
        // After coming back from a topic, no review is recorded and the activity stays open.
        assertFalse(new UserPrefs(prefs()).isReviewed());
        assertFalse(activity.isFinishing());
    }
}
