/*
 * Runs the main screen of a list app: a two-column grid of topics with a progress badge, an
 * optional calculator box, a premium store panel, ads for users who have not paid, and menus for
 * import, export and contact. onCreate calls initViews, which loads preferences, colors and views
 * and then setupViews; it then loads topics on a background thread and starts the billing
 * connection, in that order. Topics are added, removed and restored through TopicRepository and
 * TopicAdapter, with removal confirmed by an undo snackbar. Purchases flow from the billing
 * callbacks through processPurchase and acknowledgement into UserPrefs, and the screen then
 * restarts. Results from the events screen (request 1) and the file picker (request 2) return
 * through onActivityResult.
 */
package com.ixbenex.apps.list.todo.ixritor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ixbenex.apps.list.todo.ixritor.events.Events;

import app.topics.TopicRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import menu.MenuAdapter;
import menu.MenuEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.play.core.review.ReviewManager;

import app.purchase.PurchaseItem;
import app.purchase.PurchaseAdapter;

import com.google.android.gms.tasks.Task;

import app.model.Topic;
import topics.TopicAdapter;

import app.ixritor.DateFormatter;
import utils.FileHelper;
import app.ixritor.ItemSelectListener;

public class MainActivity extends AppCompatActivity implements ItemSelectListener {
    private SharedPreferences prefs;
    private UserPrefs userPrefs;
    private ItemSelectListener itemSelectListener;
    private RecyclerView rvTopics;

    private TopicRepository topicRepository;
    private View contentMain, contentPremium, contentTryPremium;
    private AdView adView;
    private TextView textEmptyTopics;
    private ImageView iconEmptyTopics, btnNotification;
    private TextView emptyTopicsMessage, statusText, calcStatus, btnRateUs, btnItNeeds, messageEvaluate, removeAds, visitAppAds;
    private FloatingActionButton fab;
    private ProgressBar progressBar;
    private ImageButton btnCloseStore;
    private ImageButton btnMore;
    private ImageButton btnShowCalculator;
    private Context context;
    private TopicAdapter topicAdapter;
    private CoordinatorLayout placeSnackbar;
    /**
     * exitPressed is true for two seconds after the first back press, and mainVisible tells
     * whether the list panel, rather than the premium panel, is showing; onBackPressed reads both.
     */
    private boolean exitPressed = false, mainVisible = true;
    private DisplayMetrics displayMetrics;
    private Activity activity;
    private int colorWhite, color6, colorTheme, colorThemeDark, colorTransparent, colorHint, color2;
    /**
     * Holds the number of entries read during the latest import so the finish dialog can report
     * it.
     */
    private int importedCount = 0;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClient billingClient;
    private SkuDetailsParams.Builder skuParamsBuilder;
    private ConstraintLayout boxCalculator;

    // list purchase -------------------------------------------------------

    private void handlePurchasesResult(BillingResult billingResult, List<Purchase> list) {
        // An OK result with a non-null list passes each purchase to processPurchase. Every other
        // case shows one snackbar: user cancel gives the cancel text, already owned gives the
        // pending text, and anything else, including OK with a null list, gives the generic
        // purchase error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null) {
            for (Purchase purchase : list) {
                processPurchase(purchase);
            }
        } else {
            showSnackbar(getString(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED
                    ? R.string.canceling_by_user
                    : billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
                    ? R.string.item_purchased_pending
                    : R.string.purchase_error));
        }
    }

    /**
     * Orders items by price in micros, ascending, so an item of 990000 micros sorts before one of
     * 1990000.
     */
    private static int compareItems(PurchaseItem item1, PurchaseItem item2) {
        return Long.compare(item1.getPriceAmountMicros(), item2.getPriceAmountMicros());
    }

    /**
     * Called from the SKU query callback. It appends one PurchaseItem per SKU to the shared list,
     * sorts the list cheapest first and binds it to the store RecyclerView. A null SKU list leaves
     * the view unbound.
     */
    private void showProducts(List<PurchaseItem> items, RecyclerView recyclerView,
                              BillingResult billingResult,
                              List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                items.add(new PurchaseItem(0, skuDetails, skuDetails.getPriceAmountMicros()));
            }

            Collections.sort(items, (item1, item2) -> compareItems(item1, item2));
            // Setup RecyclerView with all the data.

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new PurchaseAdapter(
                    items, billingClient, activity));
        }
    }

    //  DIALOG -----------------------------------------

    private void showDialog(int title, String message, int btn1Text, int btn2Text, int dialogAction) {

        // Builds a custom dialog from code. The title is always shown, the message only when it is
        // not empty, and each button only when its string id is non-zero. dialogAction is passed
        // on to onDialogAction to choose what the first button does.
        boolean messageIsEmpty = (TextUtils.isEmpty(message));

        final boolean[] ok = {false};

        // Converts the dp sizes once through dpToPx so the layout scales with screen density.
        int marginAlert = dpToPx(4), padding6 = dpToPx(6), padding10 = dpToPx(10);
        int padding16 = dpToPx(16), width190 = dpToPx(190);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        AlertDialog dialog = alert.create();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding10, padding16, padding10, padding16);

        TextView titleBox = new TextView(context);
        TextView mensBox = new TextView(context);
        TextView btnOne = new TextView(context);
        TextView btnTwo = new TextView(context);

        titleBox.setPadding(padding6, padding16, padding6, padding10);
        titleBox.setTextSize(22);
        titleBox.setTextColor(Color.parseColor("#000000"));
        titleBox.setText(title);
        titleBox.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        titleBox.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleBox); // box title

        if (!messageIsEmpty) {
            mensBox.setPadding(padding10, 0, padding10, padding10);
            mensBox.setTextSize(16);
            mensBox.setTextColor(Color.parseColor("#93939e"));
            mensBox.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            setHtmlText(mensBox, message);
            box.addView(mensBox);
        }

        LinearLayout.LayoutParams paramsTwo = new LinearLayout.LayoutParams(
                width190, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTwo.gravity = Gravity.CENTER_HORIZONTAL;
        paramsTwo.setMargins(0, marginAlert, 0, marginAlert);

        // A zero id means no first button. Its listener is still attached below, but a view that
        // was never added cannot be tapped.
        if (btn1Text != 0) {
            btnOne.setPadding(0, padding10, 0, padding10);
            btnOne.setTextSize(14);
            btnOne.setTextColor(Color.parseColor("#FFFFFF"));
            btnOne.setText(getString(btn1Text).toUpperCase());
            btnOne.setBackground(ContextCompat
                    .getDrawable(context, R.drawable.btn_click));
            paramsTwo.gravity = Gravity.CENTER_HORIZONTAL;
            btnOne.setLayoutParams(paramsTwo);
            btnOne.setGravity(Gravity.CENTER_HORIZONTAL);
            box.addView(btnOne);
        }

        if (btn2Text != 0) {
            btnTwo.setPadding(padding10, padding10, padding10, padding10);
            btnTwo.setTextSize(14);
            btnTwo.setTextColor(Color.parseColor("#000000"));
            btnTwo.setText(getString(btn2Text).toUpperCase());
            btnTwo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            box.addView(btnTwo);
        }

        dialog.setView(box);
        // The dialog can only be closed through its own buttons, so the first button's action is
        // never skipped by an outside tap.
        dialog.setCancelable(false); // no need touch out
        dialog.show();

        // The second button only dismisses the dialog, while the first runs the chosen action.
        // Every dismissal, whichever way it happens, goes through onDialogDismissed.
        btnTwo.setOnClickListener(v -> dismissAlert(dialog, v));
        btnOne.setOnClickListener(v -> onDialogAction(ok, dialog, dialogAction, v));
        dialog.setOnDismissListener(dialog1 -> onDialogDismissed(dialog1));
    }

    // REVIEW LOGIC -----------------------

    private void requestReview() {
        // Asks for an in-app review only when none has been recorded and more than 10 days have
        // passed since the stored start date. The review flow continues in onReviewInfo.
        String dateInit = String.valueOf(userPrefs.getStartDate());
        String dateNow = DateFormatter.format(new Date(), "date_int");

        if (!userPrefs.isReviewed()
                && DateFormatter.daysBetween(dateInit, dateNow) > 10) {
            ReviewManager reviewManager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> onReviewInfo(reviewManager, task));
        }
    }

    // HTML -------------------------------------------------------------------

    private void setHtmlText(TextView textView, String text) {
        // Converts plain text to HTML before display: newlines become line breaks, and
        // [link]…[/link] markers become blue italic underlined text. For example, "Tap
        // [link]here[/link]" renders "here" styled as a link. On Android N and later the compact
        // HTML mode is used. Any exception is logged and leaves the view's text unchanged.
        try {
            String hText = text
                    .replace("\n", "<br/>")
                    .replace("[link]", "<font color=\"#3b97d3\"><i><u>")
                    .replace("[/link]", "</u></i></font>");

            textView.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                textView.setText(Html.fromHtml(hText, Html.FROM_HTML_MODE_COMPACT));
            else
                textView.setText(Html.fromHtml(hText));
        } catch (Exception e) {
            Log.e("BABY DAY ERROR", "HTML ERROR: " + e);
        }
    }

    // binds-------------------------------------------------------------------------------

    private void setupViews() {
        // Runs at the end of initViews, because it needs the views, colors and preferences set up
        // there. It refreshes the progress and calculator text and wires the listeners.
        updateProgress();
        updateCalculator();

        // get event from recyclerView
        rvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The fab hides while the list scrolls and comes back once scrolling stops, so it
                // does not cover items in motion.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    fab.show();
                else fab.hide();

                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // request review
        if (DateFormatter.daysBetween(String.valueOf(userPrefs.getStartDate()), DateFormatter.format(new Date(), "date_int")) > 5
                && !userPrefs.isEvaluated()) {
            // The rate and feedback prompt appears after more than 5 days of use until
            // handleMenuAction records an evaluation. This uses a shorter threshold than the 10
            // days in requestReview.
            messageEvaluate.setVisibility(View.VISIBLE);

            btnItNeeds.setVisibility(View.VISIBLE);
            btnRateUs.setVisibility(View.VISIBLE);
            btnRateUs.setOnClickListener(v -> onRateUsClick(v));
            btnItNeeds.setOnClickListener(v -> onItNeedsClick(v));
        }

        // bind events
        btnCloseStore.setOnClickListener(v -> onBackToListClick(v));
        btnMore.setOnClickListener(v -> onMoreButtonClick(v));

        removeAds.setOnClickListener(v -> onCloseStoreClick(v));
        visitAppAds.setOnClickListener(v -> onVisitAppClick(v));

        // Restores the calculator box from the saved flag and tints its toggle icon to match:
        // theme color when shown, color2 when hidden.
        if (userPrefs.isCalculatorVisible()) {
            boxCalculator.setVisibility(View.VISIBLE);
            btnShowCalculator.setColorFilter(colorTheme, PorterDuff.Mode.SRC_IN);
        } else {
            boxCalculator.setVisibility(View.GONE);
            btnShowCalculator.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        }

        btnShowCalculator.setOnClickListener(v -> onCalculatorToggle(v));

        // Status bar coloring exists only on Lollipop and later, so older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(colorThemeDark);
        }
    }

    /**
     * Switches back to the list panel, shows the fab and rechecks the reminder bell. mainVisible
     * lets onBackPressed exit from here instead of switching panels.
     */
    private void showMainContent() {
        mainVisible = true;
        contentMain.setVisibility(View.VISIBLE);
        contentPremium.setVisibility(View.GONE);
        contentTryPremium.setVisibility(View.VISIBLE);
        fab.show();
        updateReminderIcon();
    }

    /**
     * Shows the store panel in place of the list. The try-premium box becomes INVISIBLE rather
     * than GONE, so it still takes up layout space.
     */
    private void showPremiumContent() {
        mainVisible = false;
        contentMain.setVisibility(View.GONE);
        contentPremium.setVisibility(View.VISIBLE);
        contentTryPremium.setVisibility(View.INVISIBLE);
        fab.hide();
    }

    // show snackbar --
    private void showSnackbar(String message) {
        // The snackbar is anchored to the fab, so it appears above the button instead of covering
        // it.
        Snackbar snackbar = Snackbar.make(placeSnackbar, message, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(colorThemeDark);
        snackbar.setTextColor(Color.parseColor("#FFFFFF"));
        snackbar.setAction("Action", null);
        snackbar.setAnchorView(fab);
        snackbar.show();
    }

    // LISTENERS ACTIONS -------------------------------------------------------------

    // Click On Remove Ads

    private void onCloseStoreClick(View view) {
        // Despite its name, this opens the premium store panel. It is bound to the remove-ads
        // view.
        showPremiumContent();
    }

    // Click On Visit App

    private void onVisitAppClick(View view) {
        // Passes the app name and the download label, both wrapped in colored bold HTML, as format
        // arguments. Dialog action 2 makes the download button open a store page.
        String name = getString(R.string.baby_name_app);
        String link = "<font color=\"#f3576c\"><b>" + name + "</b></font>";

        showDialog(R.string.baby_name_app,
                getString(R.string.visit_app_message, link,
                        "<font color=\"#f3576c\"><b>" + getString(R.string.download) + "</b></font>"),
                R.string.download,
                R.string.not_now, 2);
    }


    // Click On Calculator icon

    private void onCalculatorToggle(View view) {
        // Reads the current saved state before toggling. A visible calculator is hidden and tinted
        // color2, a hidden one is shown and tinted with the theme color, and the stored flag is
        // then flipped to match.
        if (userPrefs.isCalculatorVisible()) {
            boxCalculator.setVisibility(View.GONE);
            btnShowCalculator.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        } else {
            boxCalculator.setVisibility(View.VISIBLE);
            btnShowCalculator.setColorFilter(colorTheme, PorterDuff.Mode.SRC_IN);
        }

        userPrefs.toggleCalculator();
    }

    // Click On IT NEEDS....

    private void onItNeedsClick(View view) {
        // Action 11 opens an email draft and records the evaluation, which hides the prompt.
        handleMenuAction(11);
    }

    // Click On RATE US

    private void onRateUsClick(View view) {
        // Action 2 opens the store page for this package and records the evaluation.
        handleMenuAction(2);
    }

    /**
     * Bound to the store's close button, which returns to the list panel.
     */
    private void onBackToListClick(View view) {
        showMainContent();
    }

    /**
     * Opens the overflow dialog with import, export, more apps, contact and privacy.
     */
    private void onMoreButtonClick(View view) {
        showMoreMenu();
    }


    // Choose item list (health, foot etc) -----------------------------

    private void onFabClick(View view) {
        // The fab opens the predefined topic chooser. Its last entry leads to free text entry.
        showTopicDialog(true);
    }

    /**
     * Does nothing by itself. The undo outcome is decided in the snackbar callback in
     * onItemSelected through DISMISS_EVENT_ACTION, and this listener only has to exist so the undo
     * button is shown.
     */
    private static void onUndoClick(View view) {
        // undo is handled in the snackbar callback
    }


    // show More options  ---------------------------------------------------------------

    public void showMoreMenu() {
        // The option order must match the cases in onMoreMenuSelected: index 0 import, 1 export, 2
        // more apps, 3 contact, 4 privacy.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final String[] options = {
                getString(R.string.menu_import),
                getString(R.string.menu_export),
                getString(R.string.more_apps),
                getString(R.string.contact_us),
                getString(R.string.privacy_policy)
        };

        builder.setItems(options, (dialog, which) -> onMoreMenuSelected(dialog, which));

        builder.setNegativeButton(android.R.string.cancel, (dialog, id1) -> dismissDialog(dialog, id1));
        builder.setCancelable(true);
        builder.show(); // show dialog
    }

    // show file options  ---------------------------------------------------------------

    public void showFileMenu() {
        // On Android M and later, asks for both storage permissions when read access is missing.
        // The dialog is then shown at once, without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Index 0 saves to a local location and index 1 exports to Drive, as mapped in
        // onFileMenuSelected.
        final String[] options = {
                getString(R.string.to_location),
                getString(R.string.export_to_drive)
        };

        builder.setItems(options, (dialog, which) -> onFileMenuSelected(dialog, which));

        builder.setNegativeButton(android.R.string.cancel, (dialog, id1) -> cancelFileDialog(dialog, id1));
        builder.setCancelable(true);
        builder.show(); // show dialog
    }

    // Handle acknowledge result ---------------------------------------------

    private void handlePurchase(Purchase purchase, BillingResult billingResult) {
        // Runs when acknowledgement finishes. Only on OK, and only for a user not yet premium, the
        // first SKU of the purchase is saved. If the save succeeds, a main-looper Handler shows
        // the thanks screen, so the UI work runs on the main thread whichever thread delivers the
        // callback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Handle the success of the acknowledge operation

            final String SKU_NOADS = purchase.getSkus().get(0);

            if (!userPrefs.isPremium()) {
                if (userPrefs.savePurchase(SKU_NOADS)) {

                    Handler mHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message message) {
                            showPurchaseThanks();
                        }
                    };

                    // Send empty message to mHandler
                    mHandler.obtainMessage(0, "").sendToTarget();
                }
            }
        }
    }

    /**
     * Dispatches simple actions: 12 opens the privacy page, 11 sends a feedback email, 2 opens
     * this app's store page, and any other value, such as 10 from the menu, opens the publisher's
     * store search. Actions 12 and the fallback return early, so only 11 and 2 reach the code that
     * records an evaluation and hides the rating prompt.
     */
    public void handleMenuAction(int action) {
        if (action == 12) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/privacy/"));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                showSnackbar("ERROR: " + e);
            }
            return;
        } else if (action == 11) {
            // it needs
            String emailTitle = getString(R.string.app_name) + ": " + getString(R.string.eval_mail_subject);
            String[] to = new String[]{FileHelper.contactEmail};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);

            // The email intent is started only when some app can handle mailto, so devices without
            // a mail client skip it. The evaluation is still recorded.
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        } else if (action == 2) {
            // RATE
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));

            } catch (ActivityNotFoundException e) {
                showToast("ERROR: " + e);
            }
        } else {
            // VISIT APPS
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));
            } catch (ActivityNotFoundException e) {
                showToast("ERROR: " + e);
            }
            return;
        }

        userPrefs.setEvaluated();
        messageEvaluate.setVisibility(View.GONE);
        btnItNeeds.setVisibility(View.GONE);
        btnRateUs.setVisibility(View.GONE);
    }

    // PURCHASE
    void consumePurchase(Purchase purchase) {
        // Acknowledge the purchase token.
        AcknowledgePurchaseParams params =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Acknowledges the purchase by its token, and handlePurchase processes the result. Both
        // new purchases and purchases restored at billing setup come through here.
        billingClient.acknowledgePurchase(params, billingResult -> handlePurchase(purchase, billingResult));
    }

    // SHOW DIALOG FOR PREDEFINE TOPIC (HEALTH, FOOD ETC) AND CION -------------------------

    public void showTopicDialog(boolean choose) {
        // With choose true, lists the predefined topic names; picking the last one reopens this
        // dialog in free text mode. With choose false, shows an EditText with a 1-pixel line under
        // it as an underline. Both modes are non-cancelable and can only be closed with a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String[] options;

        int padding1 = 10, padding2 = 20, padding3 = 10, padding4 = 20;

        if (choose) {
            options = new String[]{
                    getString(R.string.topic_food),
                    getString(R.string.topic_toy),
                    getString(R.string.topic_bath),
                    getString(R.string.topic_accessories_mom),
                    getString(R.string.topic_care),
                    getString(R.string.topic_hygiene),
                    getString(R.string.topic_hospital),
                    getString(R.string.topic_transport),
                    getString(R.string.topic_baby_room),
                    getString(R.string.topic_clothes),
                    getString(R.string.other_topic)
            };

            builder.setItems(options, (dialog, which) -> onTopicSelected(options, dialog, which));
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);

            final EditText edittext = new EditText(context);
            edittext.setPadding(padding1, padding2, padding3, padding4);
            edittext.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            edittext.setHint(R.string.other_topic);
            edittext.setHintTextColor(colorHint);
            edittext.setBackgroundColor(colorTransparent);
            edittext.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(edittext);

            TextView tv = new TextView(context);
            tv.setHeight(1);
            tv.setBackgroundColor(colorHint);
            box.addView(tv);

            builder.setView(box);

            builder.setPositiveButton("OK", (dialog, id1) -> onCustomTopicEntered(edittext, dialog, id1));
        }

        builder.setNegativeButton(android.R.string.cancel, (dialog, id1) -> cancelDialog(dialog, id1));
        builder.setCancelable(false);
        builder.show(); // show dialog
    }

    // Toast ------------------------------------------------------------

    public void showToast(String message) {
        // Uses the base context with the short duration.
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
    }

    // COMPLETE PURCHASE AND REMOVE ADS --------------------------------

    public void showPurchaseThanks() {
        // Shows the list panel and hides both premium panels. Dialog action 3 then restarts this
        // activity, so onCreate runs again with premium set and hides the ad.
        contentPremium.setVisibility(View.GONE);
        contentMain.setVisibility(View.VISIBLE);
        contentTryPremium.setVisibility(View.GONE);


        showDialog(R.string.thank_you, getString(R.string.item_bought_message),
                R.string.alright, 0, 3);
    }

    // GROUP LISTS -------------------------------------------------------------

    public void loadTopics(int pid, int type) {
        // RECYCLERVIEW     ------------------------------------
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Two-column grid. The topic query and the adapter are built on a background thread, and
        // the adapter is bound only back on the UI thread.
        rvTopics.setLayoutManager(gridLayoutManager);

        // background thread
        @SuppressLint("StaticFieldLeak")
        class TopicLoader extends Thread {

            /**
             * The adapter is created here, off the UI thread, and stored in the shared
             * topicAdapter field. It stays null until this runs.
             */
            @Override
            public void run() {
                //background logic

                topicAdapter = new TopicAdapter(topicRepository.getTopics(pid, false, type), userPrefs, 0,
                        colorHint, colorTransparent, colorTheme, context, itemSelectListener);
                // main thread code
                runOnUiThread(this::setAdapterAndUpdate);
            }

            // main thread
            private void setAdapterAndUpdate() {
                // Binds the adapter and then updates the empty state, which also hides the loading
                // spinner.
                rvTopics.setAdapter(topicAdapter);
                updateEmptyState();
            }
        }

        // exec
        TopicLoader loader = new TopicLoader();
        // Returns right away; the list appears once the thread finishes.
        loader.start();
    }

   // LOAD NAME CATEGORIES ----------------------------------------------------------------

    public void setupNameCategories() {
        // Builds the horizontal name-category strip only when names are enabled and categories
        // exist. Otherwise the strip's RecyclerView is left without an adapter.
        if (userPrefs.isNamesEnabled() && userPrefs.hasNameCategories()) {
            // monta a lista
            List<MenuEntry> menuNames = new ArrayList<>();

            menuNames.add(new MenuEntry(3, getString(R.string.female_names),
                    getString(R.string.female_names_sub),
                    2, R.drawable.ic_nmf_200dp));

            menuNames.add(new MenuEntry(4, getString(R.string.male_names),
                    getString(R.string.male_names_sub),
                    1, R.drawable.ic_nmm_200dp));

            menuNames.add(new MenuEntry(2, getString(R.string.fav_names),
                    getString(R.string.fav_names_sub),
                    0, R.drawable.ic_heart_200dp));

            RecyclerView rv = findViewById(R.id.recyclerViewHor);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(layoutManager);
            // Pass your list in constructor of adapter class
            rv.setAdapter(new MenuAdapter(menuNames, context, false, 2));
        }
    }

    // EMPTY LIST MESSAGE ---------------------------------------------------------------

    public void updateEmptyState() {
        // A null adapter, as before the loader finishes, keeps the current visibility. Either way
        // the list is made fully opaque and the progress bar is hidden, ending the loading state.
        if (topicAdapter != null) {
            if (topicAdapter.getItemCount() == 0) {
                rvTopics.setVisibility(View.GONE);
                iconEmptyTopics.setVisibility(View.VISIBLE);
                textEmptyTopics.setVisibility(View.VISIBLE);
            } else {
                rvTopics.setVisibility(View.VISIBLE);
                iconEmptyTopics.setVisibility(View.GONE);
                textEmptyTopics.setVisibility(View.GONE);
            }
        }
        // hide progress
        rvTopics.setAlpha(1.0f);
        progressBar.setVisibility(View.GONE);
    }

    // process purchase item --------------------------------------------------

    void processPurchase(Purchase purchase) {
        // Only completed purchases are acknowledged. Pending ones show a notice and are handled
        // when they reach PURCHASED, and any other state is ignored.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            consumePurchase(purchase);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            showSnackbar(getString(R.string.item_purchased_pending));
        }
    }

    // get interface event to remove or add item --------------------------------
    // fires event when choose a task or remove a task
    // action 0 removes an item, action 1 shows the picked date

    @Override
    public void onItemSelected(int idList, final int total, final int done, final String list_title, int action) {
        // Action 0 means the adapter has already removed the item, so progress is refreshed and an
        // undo snackbar is shown. The fab is hidden while the snackbar is up and shown again when
        // it closes.
        if (action == 0) {
            updateProgress();
            fab.hide();
            Snackbar.make(findViewById(R.id.placeSnackbar),
                    getString(R.string.item_was_removed, list_title), Snackbar.LENGTH_LONG)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            fab.show();
                            // Undo marks the row active again, puts it back into the adapter and
                            // restores the saved total. A timeout deletes inactive rows for good.
                            // Other dismissal events, such as a swipe, take neither branch and
                            // leave the row inactive until a later deleteInactive call.
                            if (event == Snackbar.Callback.DISMISS_EVENT_ACTION) {
                                // undo clicked
                                if (topicRepository.setActive(idList, 1)) {
                                    topicAdapter.restoreItem(topicRepository.getTopic(idList, false, false));

                                    userPrefs.restoreTotal(total);

                                    updateProgress();
                                }
                            } else if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                                // timed out
                                topicRepository.deleteInactive();
                            }
                        }
                    }).setBackgroundTint(colorThemeDark).setTextColor(
                    Color.parseColor("#FFFFFF"))
                    .setAction(R.string.undo, v -> onUndoClick(v))
                    .setActionTextColor(Color.parseColor("#000000")).show();

        } else if (action == 1) {
            showSnackbar("date: " + list_title);
        }

    }

    /**
     * Stores the repository's progress in preferences and shows it. At exactly 100 the badge gets
     * the theme background and white text; any other value gets the white background and color2
     * text.
     */
    private void updateProgress() {
        userPrefs.setProgress(topicRepository.getProgress());

        int total = userPrefs.getProgress();
        String text = getString(R.string.show_progress, total);
        statusText.setText(text);

        if (total == 100) {
            statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.status_bar_theme));
            statusText.setTextColor(Color.WHITE);
        } else {
            statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.status_bar_white));
            statusText.setTextColor(color2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from the events screen. Its "result" extra selects the refresh:
        // TASK_LIST refreshes list data, and CALC reloads the calculator text.
        if (requestCode == 1) {// Check which request we're responding to
            if (resultCode == RESULT_OK) {
                // Make sure the request was successful
                String result = data.getStringExtra("result");

                if (result != null) {
                    if (result.equals("TASK_LIST")) {
                        // check if need delete
                        topicRepository.deleteInactive();

                        updateProgress();

                        updateReminderIcon();
                        // Update updated items
                        if (topicAdapter != null) {
                            // The returned id chooses which topic is reloaded, and updateItem
                            // applies the fresh data to the matching card. A missing id defaults
                            // to 0.
                            int idParent = data.getIntExtra("id", 0);
                            Topic topic = topicRepository.getTopic(idParent, false, true);
                            topicAdapter.updateItem(topic);
                        }

                        requestReview();

                    } else if (result.equals("CALC")) {
                        updateCalculator();
                    }

                }
            }
        }

        // Request 2 comes from openFilePicker. On success, the chosen content Uri is imported.
        if (requestCode == 2) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                importData(data.getData(), context);
            }
        }
    }


    // LIFE CYCLE ----------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // On the list panel, the first press arms exitPressed and shows a toast, and a second
        // press within 2000 ms leaves the activity. On the store panel, back only returns to the
        // list.
        if (mainVisible) {
            if (exitPressed) {
                super.onBackPressed();
            } else {
                exitPressed = true;
                showToast(getString(R.string.press_again_to_exit));
                Handler handler = new Handler();
                handler.postDelayed(() -> resetBackPressed(), 2000);
            }
        } else {
            showMainContent();
        }
    }


    // METHODS AND HANDLERS -----------------

    private void resetBackPressed() {
        exitPressed = false;
    }

    /**
     * cancel() also triggers the dialog's cancel and dismiss listeners.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Opens the events screen with request code 1, handled in onActivityResult.
     */
    private void openEvents(View view) {
        if (activity != null) {
            Intent i = new Intent(context, Events.class);
            activity.startActivityForResult(i, 1);
        }
    }

    private static void dismissAlert(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog before acting. Action 1 opens the store panel, action 2 opens a store page
     * for FileHelper.packageName, and action 3 starts a new MainActivity and finishes this one,
     * rebuilding the screen.
     */
    private void onDialogAction(boolean[] ok, AlertDialog dialog, int dialogAction, View v) {
        ok[0] = true;
        dialog.dismiss();
        if (dialogAction == 1) {
            showPremiumContent();
        } else if (dialogAction == 2) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FileHelper.packageName)));

            } catch (ActivityNotFoundException e) {
                showToast("ERROR: " + e);
            }

        } else if (dialogAction == 3) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    /**
     * Every dismissal of a showDialog dialog makes the reminder bell unclickable.
     * updateReminderIcon makes it clickable again when a reminder exists.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        btnNotification.setClickable(false);
    }

    /**
     * The review is recorded as done when the flow completes, whether or not the user left a
     * review, so requestReview will not ask again.
     */
    private void onReviewFlowDone(Task<Void> t) {
        userPrefs.setReviewed();
    }

    /**
     * Launches the review flow only when the request returned a ReviewInfo. Any exception while
     * launching is ignored, and the review is then not recorded.
     */
    private void onReviewInfo(ReviewManager reviewManager, Task<ReviewInfo> request) {
        try {
            if (request.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = request.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(t -> onReviewFlowDone(t));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The last entry is the "other" choice, so the free text dialog opens instead of adding a
     * topic.
     */
    private void onTopicSelected(String[] options, DialogInterface dialog, int which) {
        if (which == (options.length - 1)) {
            // open another dialog
            showTopicDialog(false);
        } else {
            // insert into table
            addTopic(options[which]);
        }
    }

    /**
     * The typed text is trimmed before addTopic. Text that is blank after trimming adds nothing.
     */
    private void onCustomTopicEntered(EditText edittext, DialogInterface dialog, int id) {
        addTopic(edittext.getText().toString().trim()); // new topic
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Clears the stored reminder and resets the bell icon, then offers the remove-ads dialog with
     * action 1, which opens the store panel.
     */
    private void onNotificationClick(View v) {
        userPrefs.clearReminder();
        btnNotification.setImageResource(R.drawable.ic_bell_clean_24);

        // show
        showDialog(R.string.remove_ads,
                getString(R.string.purchase_description),
                R.string.contribute, R.string.not_now, 1);
    }

    /**
     * Each case must stay in the same order as the options array in showMoreMenu. Case 2 sends 10,
     * which handleMenuAction treats as its fallback store search.
     */
    private void onMoreMenuSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // restore
                openFilePicker();
                break;
            case 1:
                // backup
                showFileMenu();
                break;
            case 2:
                // more apps
                handleMenuAction(10);
                break;
            case 3:
                // contact
                handleMenuAction(11);
                break;
            case 4:
                // privacy policy
                handleMenuAction(12);
                break;
        }
    }

    /**
     * Maps list positions to handleFileAction ids, offset by one. Any other index does nothing.
     */
    private void onFileMenuSelected(DialogInterface dialog, int which) {

        switch (which) {
            case 0:
                handleFileAction(1);
                break;
            case 1:
                handleFileAction(2);
                break;
            default:
                break;
        }
    }

    private static void cancelFileDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Requests any openable local file of any type, with request code 2. The picker is started
     * only when activity is set, which happens in initViews.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        if (activity != null)
            activity.startActivityForResult(intent, 2);
    }

    /**
     * A null status keeps the current calculator text.
     */
    private void updateCalculator() {
        if (userPrefs.getCalculatorStatus() != null)
            calcStatus.setText(userPrefs.getCalculatorStatus());
    }

    /**
     * Both branches export the repository as JSON. Saving to a location shows a success snackbar
     * only when FileHelper reports true, and shows the IOException text on failure. The Drive
     * export gives no feedback here.
     */
    private void handleFileAction(int id) {
        if (id == 1) {
            // save to location
            try {
                if (FileHelper.saveToLocation(topicRepository.exportJson(), context))
                    showSnackbar(getString(R.string.file_save_in_download_path));
            } catch (IOException e) {
                e.printStackTrace();
                showSnackbar("ERROR: " + e);
            }
        } else if (id == 2) {
            // export to drive
            FileHelper.exportToDrive(topicRepository.exportJson(), context);
        }

    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 16 dp at density 2.0
     * gives 32.5, which becomes 32, and at density 1.5 gives 24.5, which becomes 24.
     */
    private int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Premium users skip this, so their bell is left as it is. For others, the reminder state is
     * rechecked first, then the bell shows pending and clickable, or clean and unclickable.
     */
    private void updateReminderIcon() {
        if (!userPrefs.isPremium()) {
            userPrefs.checkReminder();

            if (userPrefs.hasReminder()) {
                // show reminder icon
                btnNotification.setImageResource(R.drawable.ic_bell_pending_24);
                btnNotification.setClickable(true);
                btnNotification.setOnClickListener(v -> onNotificationClick(v));
            } else {
                btnNotification.setImageResource(R.drawable.ic_bell_clean_24);
                btnNotification.setClickable(false);
            }
        }
    }

    // MAIN EVENTS ----------------------------------------------------------------
    // Init
    private void initViews() {
        // These references and the UserPrefs instance must be set first, because setupViews and
        // all later methods read them.
        activity = this;
        context = this;
        itemSelectListener = this;
        prefs = getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        userPrefs = new UserPrefs(prefs);

        topicRepository = new TopicRepository(context, null);

        color6 = ContextCompat.getColor(context, R.color.color6);
        colorWhite = ContextCompat.getColor(context, android.R.color.white);
        colorThemeDark = ContextCompat.getColor(context, R.color.colorThemeDark);
        colorTheme = ContextCompat.getColor(context, R.color.colorTheme0);
        colorHint = ContextCompat.getColor(context, R.color.colorHint);
        color2 = ContextCompat.getColor(context, R.color.color2); // color2
        colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);

        contentMain = findViewById(R.id.contentMain);

        iconEmptyTopics = findViewById(R.id.icon_empty_topics);
        textEmptyTopics = findViewById(R.id.text_empty_topics);

        progressBar = findViewById(R.id.tp_list_progress);

        contentPremium = findViewById(R.id.contentPremium);
        contentTryPremium = findViewById(R.id.contentTryPremium); // dica
        visitAppAds = findViewById(R.id.visitAppAds);
        removeAds = findViewById(R.id.removeAds);

        displayMetrics = context.getResources().getDisplayMetrics();

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(v -> onFabClick(v));

        statusText = findViewById(R.id.status);

        boxCalculator = findViewById(R.id.box_calculator);
        calcStatus = findViewById(R.id.calc_status);
        btnRateUs = findViewById(R.id.btnRateUs);
        btnItNeeds = findViewById(R.id.btnItNeeds);
        messageEvaluate = findViewById(R.id.messageEvaluate);

        placeSnackbar = findViewById(R.id.placeSnackbar);
        btnCloseStore = findViewById(R.id.btnCloseStore);
        btnNotification = findViewById(R.id.btnNotification);
        btnMore = findViewById(R.id.btn_more);
        btnShowCalculator = findViewById(R.id.btn_show_calculator);

        progressBar = findViewById(R.id.tp_list_progress);
        emptyTopicsMessage = findViewById(R.id.textEmptyTopics);

        rvTopics = findViewById(R.id.recyclerView);

        // Runs last, once every view it touches has been found.
        setupViews();
    }

    // Import users data ------------------------------------------------------

    private void importData(Uri tmpFilePath, Context c) {
        // The file is read on a background thread. The last id in the repository is taken there
        // too, then the JSON is parsed and inserted on the UI thread.
        showSnackbar(getString(R.string.getting_data));

        @SuppressLint("StaticFieldLeak")
        class DataImporter extends Thread {

            @Override
            public void run() {
                String data = FileHelper.readFromUri(tmpFilePath, c);

                // Imported ids are shifted by this value so they follow the existing rows. For
                // example, with pid 50, an entry with id 3 and parent 1 is stored as id 53 with
                // parent 51.
                final int pid = topicRepository.getLastId();

                // main thread code
                runOnUiThread(() -> importHandler(data, pid));
            }

            // main
            private void importHandler(String jsonStr, int pid) {
                try {
                    JSONObject jobj = new JSONObject(jsonStr);
                    JSONArray jlist = jobj.getJSONArray("list");
                    // importedCount becomes i+1 for each entry, so after the loop it equals the
                    // number of entries. If parsing fails partway, the error snackbar is shown
                    // instead of the count dialog, and the rows already inserted stay.
                    importedCount = 0;
                    // loop through all topics and add them
                    for (int i = 0; i < jlist.length(); i++) {
                        JSONObject c = jlist.getJSONObject(i);

                        importedCount = i + 1;
                        int id = c.getInt("id");
                        int idParent = c.getInt("pid");
                        String title = c.getString("title");
                        String description = c.getString("description");
                        String date = c.getString("date");
                        int items = c.getInt("items");
                        int finishedItems = c.getInt("finishedItems");
                        int finished = c.getInt("finished");
                        String icon = c.getString("icon");

                        // A parent of 0 marks a top-level topic and is kept as 0. Only real parent
                        // ids are shifted.
                        if (idParent != 0)
                            idParent = idParent + pid;

                        // add into DB
                        topicRepository.importTopic(id + pid, idParent, title, description, items,
                                finishedItems,
                                finished,
                                icon,
                                date);
                    }

                    // show message
                    showDialog(R.string.ready,
                            getString(R.string.x_items_imported, importedCount), R.string.alright, 0, 3);

                } catch (JSONException err) {
                    err.printStackTrace();
                    showSnackbar("ERROR: " + err);
                }
            }
        }

        DataImporter importer = new DataImporter();
        importer.start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Both groups of the shared menu are hidden on this screen.
        menu.setGroupVisible(R.id.group_topic, false);
        menu.setGroupVisible(R.id.group_form, false);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Order matters here: views and preferences first, then the premium views and the topic
        // load that read them, then billing.
        initViews();
        updatePremiumViews();
        loadTopics(0, 0);
        setupNameCategories();

        initBilling();

        // click on calculator icon and than open events activity
        boxCalculator.setOnClickListener(v -> openEvents(v));

        // Ads are initialized and loaded only for users who are not premium. For premium users,
        // the ad view is just hidden.
        if (!userPrefs.isPremium()) {

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initState) {
                }
            });

            // look only for none purchase users
            adView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
        } else {
            (adView = findViewById(R.id.adView)).setVisibility(View.GONE);
        }
    }

    private void initBilling() {
        try {
            // Purchase updates from the purchase flow arrive in handlePurchasesResult. Pending
            // purchases have to be enabled for the client to be built.
            purchasesUpdatedListener = (billingResult, purchases) -> handlePurchasesResult(billingResult, purchases);

            // Establish connection to billing client
            // handle purchases
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only a successful connection loads the store items and queries existing
                    // in-app purchases. A failed setup or a disconnect does nothing and is not
                    // retried here.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        loadInAppPurchases();

                        billingClient.queryPurchasesAsync(
                                "inapp",
                                (billingResult1, purchaseList) -> processPurchases(billingResult1, purchaseList)
                        );
                    }
                }

                // Every returned purchase is acknowledged, whatever its state. A null list is
                // skipped.
                private void processPurchases(BillingResult result, List<Purchase> purchases) {
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            consumePurchase(purchase);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            // Any failure while building or connecting is only logged. billingClient may then be
            // unset.
            Log.e("BABY DAY ERROR", "INITIALIZE BillingClient: " + e);
        }
    }

    /**
     * Titles longer than 40 characters are cut to their first 40; for example, a 45-character
     * title keeps characters 0 to 39.
     */
    private void addTopic(String topic) {
        if (topic.length() > 40) {
            topic = topic.substring(0, 40);
        }

        // After a successful insert, the newest topic is read back from the repository and added
        // to the adapter, so the card shows the stored data. The empty-list view is then
        // refreshed.
        if (!topic.isEmpty()) {
            // Insert pedefinte Topic
            if (topicRepository.addTopic(topic, false, 0)) {
                // insert the new added topic
                Topic newItem = topicRepository.getTopic(0, true, true);
                // Add the new item to the data source.

                topicAdapter.addItem(newItem);

                // refresh the empty list state
                updateEmptyState();
            }
        }
    }

    // GET PREMIUM FOR NO ADs ------------------------------------------------------------

    private void loadInAppPurchases() {
        // load list of subscription or inapp
        final List<PurchaseItem> items = new ArrayList<>();
        // These four product ids are queried as in-app items, and the results fill the rvPurchases
        // list through showProducts.
        List<String> skuList = new ArrayList<>();

        final RecyclerView recyclerView = findViewById(R.id.rvPurchases);

        // Ids item
        skuList.add("only_child");
        skuList.add("twins");
        skuList.add("triplets");
        skuList.add("quadruplets");

        skuParamsBuilder =
                SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(
                skuParamsBuilder.build(),
                (billingResult, skuDetailsList) -> showProducts(items, recyclerView, billingResult, skuDetailsList)
        );
    }

    /**
     * Non-premium users see the reminder bell. Premium users get the try-premium box hidden
     * instead.
     */
    private void updatePremiumViews() {
        if (!userPrefs.isPremium())
            btnNotification.setVisibility(View.VISIBLE);
        else
            contentTryPremium.setVisibility(View.GONE);
    }
}
