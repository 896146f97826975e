/*
 * Shows pregnancy events for a chosen date and menstrual cycle length, and works out an estimated
 * arrival date and gestational week from them. initViews seeds the screen from stored preferences.
 * The date picker and the cycle bottom sheet both report back through onItemSelected, which
 * recalculates through updateArrivalDate, refreshes the views and saves the new values. The event
 * list is built on a worker thread and attached on the UI thread. The string "0" marks that no
 * date has been chosen, and leaving the screen returns a "CALC" result to the caller.
 */
package com.ixbenex.apps.list.todo.ixritor.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixbenex.apps.list.todo.ixritor.R;
import com.ixbenex.apps.list.todo.ixritor.UserPrefs;

import app.ixritor.CycleBottomSheet;
import app.ixritor.DateFormatter;
import app.ixritor.ItemSelectListener;
import app.topics.TopicRepository;
import app.events.EventAdapter;

import java.util.Date;

/**
 * {@link Activity} that shows the pregnancy calendar
 * containing the events.
 */
public class Events extends AppCompatActivity implements ItemSelectListener
{
    private Context context;
    private SharedPreferences prefs;
    private TopicRepository topicRepository;
    private EventAdapter adapter;
    private UserPrefs settings;
    private RecyclerView recyclerView;
    private TextView titleText, statusText, editCalcText, cycleText;
    /**
     * cycleLength starts from the stored preference and changes only in onItemSelected case 3.
     * Both updateArrivalDate and loadEvents read this field rather than taking it as an argument.
     */
    private int themeColor, cycleLength;
    /**
     * Holds this activity. It is handed to DateFormatter, EventAdapter and CycleBottomSheet so
     * that their selections arrive in onItemSelected.
     */
    private ItemSelectListener listener;
    private DateFormatter dateHelper;
    private AdView adView;
    /**
     * The last calculated date in the form DateFormatter parses after " 00:00" is appended. "0"
     * means no date has been chosen yet.
     */
    private String selectedDate = null;
    private CycleBottomSheet cycleDialog;
    
    /**
     * Shifts a standard 28-day cycle by the difference from cycleLength. With a 30-day cycle the
     * due date is the selected date plus 282 days instead of 280. It writes the week label and the
     * due date to settings, where updateDateViews and loadEvents read them, so it must run before
     * those two.
     */
    private void updateArrivalDate(String selectedDate)
    {
        // Estima a data de nascimento quando o utilizador dá os dados.
        final long ONE_DAY = (24 * 60 * 60 * 1000);
        long calcDateInt;
        calcDateInt = DateFormatter.daysBetween(selectedDate, DateFormatter.format(new Date(), "date_int"));
        // The cast applies to the difference, and integer division then drops partial weeks. For
        // example, 100 days with a 30-day cycle gives (100 - 2) / 7 = 14.
        int calcDayDiff = (int) (calcDateInt - (cycleLength - 28)) / 7;
        long dueDate = DateFormatter.toMillis(selectedDate + " 00:00") + (cycleLength - 28 + 280) * ONE_DAY;
        // The due date is stored in "date_int" form so that initViews can turn it back into millis
        // by appending " 00:00".
        String date = DateFormatter.format(new Date(dueDate), "date_int");
        String dueDateText = DateFormatter.format(new Date(dueDate), "day_months");
        statusText.setText(getString(R.string.x_the_arrival_date_is, dueDateText));
        settings.setGestationalWeek(getString(R.string.x_weeks, (calcDayDiff)));
        settings.setDateDelivery(date);
    }
    /**
     * Does nothing while date is "0". Otherwise it builds the adapter on a worker thread from the
     * event list, the stored week label, cycleLength and the date as midnight millis. The
     * RecyclerView may only be touched on the UI thread, so the adapter is attached through
     * runOnUiThread.
     */
    private void loadEvents(String date)
    {
        if(!date.equals("0")) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            // A new layout manager is set on every call before the adapter is replaced.
            recyclerView.setLayoutManager(mLayoutManager);

            new Thread() {
                private void updateAdapter() {
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void run() {
                    adapter = new EventAdapter(
                            topicRepository.getEventList(),
                            settings.getGestationalWeek(),
                            cycleLength,
                            DateFormatter.toMillis(date + " 00:00"),
                            dateHelper,
                            1,
                            listener,
                            context);

                    runOnUiThread(this::updateAdapter);

                }
            }.start();
        }
    }
    private void onCalcClick(View view) {
        // Opens the picker at the last stored date. The picked date comes back as type 1 in
        // onItemSelected.
        dateHelper.showDatePicker(settings.getLastCalc());
    }
    private void onCycleClick(View view) {
        // cycleDialog is created in onCreate only after initViews, and this listener is attached
        // after it, so the dialog exists whenever this runs.
        cycleDialog.show(getSupportFragmentManager(), cycleDialog.getTag());
    }
    /**
     * Shows the date, the week label saved by updateArrivalDate, and a reloaded event list. For
     * "0" it shows the choose-a-date prompt instead.
     */
    private void updateDateViews(String date)
    {
        if(!date.equals("0")) {
            editCalcText.setText(dateHelper.toDisplayDate(date + " 00:00"));
            titleText.setText(settings.getGestationalWeek());
            loadEvents(date);
        } else {
            editCalcText.setText(R.string.choose_a_date);
        }
    }
    /**
     * Must run after setContentView, because it looks up views. The arrival text is set only when
     * a due date has been saved; otherwise the layout's own text stays.
     */
    private void initViews()
    {
        context = this;
        listener = this;
        topicRepository = new TopicRepository(this, null);
        dateHelper = new DateFormatter(context, listener);
        prefs = getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        settings = new UserPrefs(prefs);
        selectedDate = settings.getLastCalc();
        cycleLength = settings.getMenstrualCycle();
        themeColor = ContextCompat.getColor(context, R.color.colorThemeDark);
        recyclerView = findViewById(R.id.rvEvents);
        editCalcText = findViewById(R.id.edit_calc);
        titleText = findViewById(R.id.calc_title);
        statusText = findViewById(R.id.calc_status);
        cycleText = findViewById(R.id.edit_cycle);
        cycleText.setText(String.valueOf(cycleLength));
        if(!settings.getDateDelivery().equals("0"))
        {
            long dueDate = DateFormatter.toMillis(settings.getDateDelivery() + " 00:00");
            String dueDateText = DateFormatter.format(new Date(dueDate),"day_months");
            statusText.setText(getString(R.string.x_the_arrival_date_is, dueDateText));
        }
        // Setting the status bar color needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(themeColor);
        }
    }
    @Override
    public void onItemSelected(int id, int count, int done, String text, int type)
    {
        switch(type)
        {
            // Type 1 carries a picked date in text, and type 3 carries a new cycle length in
            // count. Other types are ignored.
            case 1:
                selectedDate = text;
                updateArrivalDate(selectedDate);
                updateDateViews(selectedDate);
                // The date is saved after the views update so that the next launch restores it
                // through initViews.
                settings.setLastCalc(selectedDate);
                break;
            case 3:
                // Set before recalculating, because updateArrivalDate reads the cycleLength field
                // rather than the new value. "0" is no date chosen yet: there is nothing to recompute.
                cycleLength = count;
                if (!selectedDate.equals("0"))
                    updateArrivalDate(selectedDate);
                updateDateViews(selectedDate);
                settings.setMenstrualCycle(count);
                cycleText.setText(String.valueOf(count));
                cycleDialog.dismiss();
                break;
        }
    }
    
    /**
     * The "CALC" extra lets the caller tell which screen finished. Both the back button and the
     * home arrow end here.
     */
    public void returnCalcResult()
    {
        Intent i = new Intent();
        i.putExtra("result", "CALC");
        setResult(RESULT_OK, i);
        finish();
    }
    @Override
    public void onBackPressed()
    {
        returnCalcResult();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_events);
        initViews();
        loadEvents(selectedDate);
        updateDateViews(selectedDate);
        editCalcText.setOnClickListener(view->onCalcClick(view));
        cycleDialog = new CycleBottomSheet(context, listener, topicRepository.buildSteps());
        cycleText.setOnClickListener(view->onCycleClick(view));
        // Ads initialize and load only when no purchase is recorded. Otherwise the banner from the
        // layout is hidden.
        if(!settings.isPurchased())
        {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adView = findViewById(R.id.adViewEvents);
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();
            adView.loadAd(adRequest);
        } else {
            adView = findViewById(R.id.adViewEvents);
            adView.setVisibility(View.GONE);
        }
    
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                returnCalcResult();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
