/*
 * Shows and edits the task list of one topic passed in the "topics" intent extra. The static
 * TopicState holds the current topic's id, title, description and a loaded flag. loadTopicData
 * fills it, saveTopicEdit and addTask write through the repository and update it, and
 * finishWithResult clears the flag. Tasks are read on a worker thread and attached on the UI
 * thread, and the adapter reports count changes back through onFilterChanged to the progress
 * circle. Unless a purchase is recorded, a banner and an interstitial are loaded, and the
 * interstitial is shown when the screen closes.
 */
package com.ixbenex.apps.list.todo.ixritor.items;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixbenex.apps.list.todo.ixritor.R;
import com.ixbenex.apps.list.todo.ixritor.UserPrefs;

import app.ixritor.FilterListener;
import common.TopicState;
import app.topics.TopicRepository;

import java.util.ArrayList;

import tasklist.TaskAdapter;

import app.model.Topic;

public class ItemsEdit extends AppCompatActivity implements FilterListener
{
    Context context;
    RecyclerView taskList;
    SharedPreferences prefs;
    Topic topic = null;
    Toolbar toolbar;
    ProgressBar taskProgress, goalProgress;
    TextView goalCountText, topicDescText;
    FloatingActionButton fab;
    String logTag = "xbabyx";
    LinearLayoutManager layoutManager;
    Intent intent;
    /**
     * These colors are read once in onCreate, before initViewsTop and before any adapter or dialog
     * uses them. loadTasks and showEditDialog depend on them.
     */
    int accentColor, transparentColor, colorGray, themeColor0, themeDarkColor, textColor, hintColor;
    TaskAdapter taskAdapter;
    ImageView emptyIcon;
    TextView emptyText;
    private UserPrefs settings;
    private TopicRepository topicRepository;
    AdView adView;
    
    /**
     * Points to this activity. It is handed to TaskAdapter so that task changes call
     * onFilterChanged here.
     */
    FilterListener listener;
    boolean hasDataLoaded = false;
    FrameLayout adsFrame;
    /**
     * Set by loadInterstitial when an ad arrives and cleared in onAdShowedFullScreenContent, so
     * finishWithResult shows a loaded ad at most once.
     */
    InterstitialAd interstitialAd;
    /**
     * When no purchase is recorded, a worker thread posts one message to a main-looper Handler.
     * The banner is then created, sized 320 by 50, added to adsFrame and requested on the UI
     * thread, and the interstitial request follows. When purchased, the ad frame is hidden and
     * adView stays null, which the lifecycle methods check for.
     */
    private void loadAds()
    {
        if(!settings.isPurchased()) {
            new Thread() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            MobileAds.initialize(context);
                            adView = new AdView(context);
                            AdSize adSize = new AdSize(320, 50);
                            adView.setAdSize(adSize);
                            adView.setAdUnitId(getString(R.string.adBannerTasks));
                            adsFrame.addView(adView);
                            AdRequest adRequest =
                                    new AdRequest.Builder()
                                            .build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Code to be executed when an ad request fails.
                                }
                
                                @Override
                                public void onAdLoaded()
                                {
                                }
                            });
                            loadInterstitial();
                        }
                    };
                    // The message's object is never read. Sending the message only triggers
                    // handleMessage on the main thread.
                    handler.obtainMessage(0, "" ).sendToTarget();
                }
            }.start();
        } else {
            adsFrame.setVisibility(View.GONE);
        }
    }
    /**
     * Needs topic and TopicState.topicId to be set first, which loadTopicData does earlier in
     * onCreate. The progress bar stays visible until populateList runs on the UI thread, attaches
     * the adapter and lets updateEmptyState hide it.
     */
    private void loadTasks()
    {
        taskProgress.setVisibility(View.VISIBLE);
        new Thread() {
            private void populateList()
            {
                taskList.setAdapter(taskAdapter);
                updateEmptyState();
            }
            @Override
            public void run() {
                taskAdapter = new TaskAdapter(
                        topicRepository.getTopics(TopicState.topicId, false, 0),
                        settings,
                        listener,
                        themeColor0,
                        hintColor,
                        transparentColor, themeColor0, topic.getColor(), TopicState.viewMode);

                runOnUiThread(this::populateList);

            }
        }.start();
    }

    /**
     * Needs context set and the layout inflated, because it builds the layout manager and looks up
     * views, so onCreate calls it after both.
     */
    private void initViewsTop()
    {
        toolbar = findViewById(R.id.toolbar_form);
        taskProgress = findViewById(R.id.task_list_progress);
        goalCountText = findViewById(R.id.goal_count);
        goalProgress = findViewById(R.id.goal_circle_progress);
        taskList = findViewById(R.id.recyclerViewGoals);
        layoutManager = new LinearLayoutManager(context);
        taskList.setLayoutManager(layoutManager);
        // The empty onDraw override means this divider decoration draws nothing.
        taskList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        fab = findViewById(R.id.fab_task);
        topicDescText = findViewById(R.id.topicDescription);
        adsFrame = findViewById(R.id.frameAds);

        emptyIcon = findViewById(R.id.icon_empty_tasks);
        emptyText = findViewById(R.id.text_empty_tasks);

    }
    /**
     * On success the ad is stored and showInterstitial attaches its callbacks, but the ad is only
     * displayed by finishWithResult. A failed load leaves interstitialAd null so nothing is shown,
     * and exceptions thrown by the request are logged under logTag.
     */
    private void loadInterstitial()
    {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, this.getString(R.string.adInterstitial1),
                    adRequest, new InterstitialAdLoadCallback(){
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            interstitialAd = null;
                        }
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            showInterstitial();
                        }
                    });
        } catch(Exception err) {
            Log.i(logTag, "ERRO: " + err);
        }
    }
    /**
     * Only registers the full-screen callbacks and does not display the ad. interstitialAd must be
     * non-null here, which holds when this is called from onAdLoaded.
     */
    private void showInterstitial()
    {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent(){
                // Called when fullscreen content is dismissed.
                Log.d(logTag, "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d(logTag, "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent(){
                // Make sure to set your reference to null so you don't
                // show it a second time.
                interstitialAd = null;
                Log.d(logTag, "The ad was shown.");
            }
        });
    }
    /**
     * One dialog serves both actions. Adding reads only the title field, while editing also saves
     * the description.
     */
    private void onTaskDialogPositive(boolean addTask, EditText editText, EditText descText, DialogInterface dialog, int id)
    {
        if(addTask)
            addTask(editText);
        else
            saveTopicEdit(editText, descText);
    }
    private static void onDialogCancel(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
    private void onAddTaskClick(View view) {
        showTaskDialog(true, R.string.new_task);
    }
    /**
     * Trims both fields, then cuts the title to 40 and the description to 200 characters; a title
     * that is empty after trimming cancels the save. The toolbar, the description view and
     * TopicState change only when the repository reports success, so they keep matching the stored
     * topic.
     */
    private void saveTopicEdit(EditText editText,EditText descText)
    {
        String newTitle = editText.getText().toString().trim();
        if(newTitle.length() > 40) {  newTitle = newTitle.substring(0, 40); }
        String newDesc = descText.getText().toString().trim();
        if(newDesc.length() > 200) { newDesc =  newDesc.substring(0,200); }
        if(newTitle.isEmpty()) { return; }
        if(topicRepository.updateTopic(TopicState.topicId, newTitle, newDesc))
        {
            toolbar.setTitle(newTitle);
            topicDescText.setText(newDesc);
            TopicState.title = newTitle;
            TopicState.description = newDesc;
        }
    }
    
    /**
     * Unlike the edit path, the text is not trimmed. It is cut to 60 characters and an empty entry
     * is ignored. Counts are fetched before the insert, so they exclude the new task. With counts
     * [3, 1], the header becomes 4 and progress becomes 1 * 100 / 4 = 25.
     */
    public void addTask(EditText editText)
    {
        String taskResult = editText.getText().toString();
        if(taskResult.length() > 60) { taskResult = taskResult.substring(0, 60); }
        if(taskResult.length() == 0) { return; }
        ArrayList counts = topicRepository.getCounts(TopicState.topicId, false);
        if(topicRepository.addTopic(
                taskResult,
                TopicState.isCounter,
                TopicState.topicId)) {
            Topic newTask = topicRepository.getTopic(TopicState.topicId,true, false);
            taskAdapter.addItem(newTask);
            updateEmptyState();
            if(counts != null)
            {
                // Concatenating with "" turns each list element into a string for parsing,
                // whatever its type. Index 0 is used as the total and index 1 as the done count.
                int totalTasks = Integer.parseInt("" + counts.get(0));
                int doneTasks = Integer.parseInt("" + counts.get(1));
                // Passes the total from before the insert. The goal count in settings grows by one
                // separately on the next line.
                topicRepository.incrementGoals(TopicState.topicId, totalTasks);
                // change settings: +1 goal
                settings.addGoals(1);
                onFilterChanged(TopicState.topicId, false, false, totalTasks + 1, doneTasks, false);
            }
            // The field is cleared only after a successful add, so text that fails to save stays
            // in the field.
            editText.setText("");
            
        }
    }
    public void showTaskDialog(boolean addTask, int hintId)
    {
        showEditDialog("", "", getString(hintId), addTask);
    }
    
    /**
     * Builds the dialog in code: a bold title field, a description field only in edit mode, and a
     * 1-pixel separator. descText is always created so the OK handler gets a non-null field even
     * when adding, where it is ignored.
     */
    public void showEditDialog(String title, String description, String hintText, boolean addTask)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int pts[] = {10,20};
        LinearLayout lin = new LinearLayout(context);
        lin.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(context);
        // Uses pts[1], 20 pixels, as padding on all four sides. pts[0] is not read.
        editText.setPadding(pts[1], pts[1], pts[1], pts[1]);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setText(title);
        editText.setHint(hintText);
        editText.setHintTextColor(hintColor);
        editText.setBackgroundColor(transparentColor);
        editText.setTypeface(Typeface.DEFAULT_BOLD);
        lin.addView(editText);
        EditText descText = new EditText(context);
        if(!addTask)
        {
            descText.setPadding(pts[1], pts[1], pts[1], pts[1]);
            descText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            descText.setText(description);
            descText.setTextColor(textColor);
            descText.setHint(R.string.insert_description);
            descText.setHintTextColor(hintColor);
            descText.setBackgroundColor(transparentColor);
            descText.setLines(1);
            descText.setMaxLines(4);
            descText.setSingleLine(false);
            descText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            descText.setGravity(Gravity.TOP | Gravity.START);
            // Limits the description field to 120 characters, below the 200 cap that saveTopicEdit
            // applies.
            descText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
            lin.addView(descText);
        }
        TextView separator = new TextView(context);
        separator.setHeight(1);
        separator.setBackgroundColor(Color.parseColor("#d8d8d8"));
        lin.addView(separator);
        builder.setView(lin);
        builder.setPositiveButton("OK", (dialog, id) ->{
            onTaskDialogPositive(addTask, editText, descText,dialog, id);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, id) -> {
            onDialogCancel(dialog,id);
        });
        // Because the dialog is not cancelable, back or an outside tap won't close it; only OK or
        // Cancel do.
        builder.setCancelable(false);
        builder.show();
    }
    
    
    /**
     * Runs after the list is attached, after a task is added and on every count change, and needs
     * taskAdapter to exist. It also hides the loading bar.
     */
    public void updateEmptyState()
    {
        taskProgress.setVisibility(View.GONE);
        int visibility = taskAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE;
        emptyText.setVisibility(visibility);
        emptyIcon.setVisibility(visibility);
    }
    /**
     * Resetting TopicState.loaded lets the next opened topic replace the shared title and
     * description in loadTopicData. The caller gets "TASK_LIST", the topic id, and the list
     * position it passed in, or 0 if none was passed. A loaded interstitial is shown before the
     * activity finishes.
     */
    public void finishWithResult()
    {
        TopicState.loaded = 0;
        int position = intent.getIntExtra("position",0);
        Intent i = new Intent();
        i.putExtra("result", "TASK_LIST");
        i.putExtra("id", TopicState.topicId);
        i.putExtra("position", position);
        setResult(RESULT_OK, i);
        if(interstitialAd != null) {
            interstitialAd.show(ItemsEdit.this);
        }
        finish();
    }
    
    @Override
    public void onFilterChanged(int topicId, boolean topicsCompleted, boolean hasChange, int total, int completed, boolean hasTopicSorted)
    {
        // Integer percentage, 0 when nothing is done or there are no tasks. For example, 3 of 8
        // gives 300 / 8 = 37.
        int progress = ((completed == 0 || total == 0) ? 0 : ((completed * 100) / total));
        goalProgress.setProgress(progress);
        goalCountText.setText(String.format("%s", total));
        updateEmptyState();
    }
    
    /**
     * Stores the id on every call, but copies title, position, icon, creation date and description
     * into TopicState only when loaded is 0. While loaded is 1, the values saved by saveTopicEdit
     * take precedence over the copy carried in the intent's Topic.
     */
    public void loadTopicData()
    {
        // saves the topic id content
        TopicState.topicId = topic.getId();
        if(TopicState.loaded == 0) {
            TopicState.loaded = 1;
            TopicState.title = topic.getTitle();
            TopicState.position = topic.getPosition();
            TopicState.icon = topic.getIcon();
            TopicState.createdAt = topic.getCreatedAt();
            TopicState.description = topic.getDescription();
        }
        // sets toolbar title
        toolbar.setTitle(TopicState.title);
        // The title is set before the toolbar becomes the action bar.
        setSupportActionBar(toolbar);
        topicDescText.setText(TopicState.description);
        int total = topic.getTotal();
        int completed = topic.getCompleted();
        // The initial percentage comes from the Topic's own totals, using the same integer formula
        // as onFilterChanged.
        int progress = (completed == 0 ? 0 : ((completed * 100) / total));
        goalProgress.setProgress(progress);
        goalCountText.setText(String.format("%s", total));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(themeDarkColor);
        }
        // The add button hides while the list is moving and comes back once scrolling stops.
        taskList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show();
                } else {
                    fab.hide();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
    
    @Override
    public void onBackPressed()
    {
        finishWithResult();
    }
    
    /**
     * Without a "topics" extra, only the views and colors are set up; no topic, ads or tasks load.
     * With the extra, loadTopicData must come before loadTasks, since the task query reads
     * TopicState.topicId and the adapter uses the topic's color.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_form);
        context = this;
        listener = this;
        prefs = getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        topicRepository = new TopicRepository(context,null);
        settings = new UserPrefs(prefs);
        accentColor = ContextCompat.getColor(context, R.color.color6);
        textColor = ContextCompat.getColor(context, R.color.text1);
        hintColor = ContextCompat.getColor(context, R.color.colorHint);
        colorGray = ContextCompat.getColor(context, R.color.colorGray);
        themeColor0 = ContextCompat.getColor(context, R.color.colorTheme0);
        themeDarkColor = ContextCompat.getColor(context, R.color.colorThemeDark);
        transparentColor = ContextCompat.getColor(context, android.R.color.transparent);

        initViewsTop();
        intent = getIntent();
        if(intent.hasExtra("topics"))
        {
            loadAds();
            topic = (Topic) intent.getSerializableExtra("topics");
            loadTopicData();
            fab.setOnClickListener(view->{
                onAddTaskClick(view);
            });
            loadTasks();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The shared main menu holds both groups. This screen shows the form group and hides the
        // topic group.
        menu.setGroupVisible(R.id.group_form, true);
        menu.setGroupVisible(R.id.group_topic, false);
        return true;
    }
    
    @Override
    public void onDestroy()
    {
        
        // adView is null when a purchase is recorded, and also before the posted ad message has
        // run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch(id)
        {
            case R.id.action_etitle:
                // Edit mode passes the current title as both the text and the hint, and it shows
                // the description field.
                showEditDialog(TopicState.title, TopicState.description, TopicState.title, false);
                return true;
            case android.R.id.home:
                // The home arrow returns the same result as the back button.
                finishWithResult();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause()
    {
        if(adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }
    /** Called when returning to the activity */
    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
