/*
 * Wraps the app's SQLite database for topics, names and icon keywords. Reads build SQL by
 * appending AND clauses to a fixed active-row query and map each cursor row to a Topic or
 * DescriptionItem, while writes go through ContentValues inserts and updates on the topics, names
 * and category_words tables. Topics link to a parent through pid, and pid 0 with parent 1 marks a
 * main topic. getCounts and updateCounts roll child rows up into the parent row and into
 * UserPrefs, and getProgress refreshes and then reads those prefs. exportJson writes active topics
 * with the fields importTopic's parameters take back.
 */
package app.topics;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixbenex.apps.list.todo.ixritor.R;
import com.ixbenex.apps.list.todo.ixritor.UserPrefs;

import org.json.JSONObject;

import app.ixritor.AppDatabase;
import app.ixritor.DateFormatter;
import app.ixritor.FilterListener;
import app.events.CycleItem;
import app.model.Topic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicRepository {

    /**
     * Static, so every instance shares one handle, and each constructor call reassigns it from
     * AppDatabase.getInstance.
     */
    private static AppDatabase database;
    SharedPreferences prefs;
    /**
     * Wraps prefs; updateCounts stores the roll-up totals through it and getProgress reads them
     * back.
     */
    private UserPrefs settings;
    private Context context;
    private FilterListener listener;

    /**
     * Every topic read starts from this; since the WHERE already holds active = 1, each added
     * filter must begin with " AND", and rows hidden by setActive drop out of all reads.
     */
    String baseQuery = "SELECT ID, title, description, image, color, pid, fav, totalGoals, totalAccompGoals, totalCounters, counterPlus, counterMinus, counterType, finished, deadline, datetime FROM topics WHERE active = 1";
    /**
     * The default order of topic reads. getTopics with a non-zero pid uses finished ordering for
     * that query alone.
     */
    private final String orderClause = " ORDER BY ID DESC";

    public TopicRepository(Context context, FilterListener listener) {
        this.database = AppDatabase.getInstance(context);
        this.context = context;
        this.listener = listener;
        // The same private preferences store later holds the totals that updateCounts writes.
        prefs = context.getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        settings = new UserPrefs(prefs);
    }

    @SuppressLint("Range")
    public Topic getTopic(int id, boolean is_pid, boolean parent)
    {

        String querySearch = "";

        // An id alone selects that single topic.
        if (id != 0) {
            querySearch = " AND ID = " + id;
        }

        // When is_pid is set, the assignment replaces the ID filter instead of adding to it:
        // parent true gives the newest main topic, parent false the newest child of id. For
        // getTopic(7, true, false) the SQL ends " AND pid = 7 ORDER BY ID DESC LIMIT 1".
        if (is_pid) {

            if (parent) {
                querySearch = " AND pid = 0";
            } else {
                querySearch = " AND pid = " + id;
            }
        }

        // With id 0 and is_pid false no filter is added, so the result is the active topic with
        // the highest ID.
        Cursor c = database.getDatabase().rawQuery(baseQuery + querySearch + orderClause + " LIMIT 1", null);

        // Returns null when nothing matches; the cursor is closed on both paths before returning.
        if (c.moveToFirst()) {

            int i_ID = c.getInt(c.getColumnIndex("ID"));
            int i_pid = c.getInt(c.getColumnIndex("pid"));
            int i_fav = c.getInt(c.getColumnIndex("fav"));
            int i_totalGoals = c.getInt(c.getColumnIndex("totalGoals"));
            int i_totalAccompGoals = c.getInt(c.getColumnIndex("totalAccompGoals"));
            int i_totalCounters = c.getInt(c.getColumnIndex("totalCounters"));
            int i_counterPlus = c.getInt(c.getColumnIndex("counterPlus"));
            int i_counterMinus = c.getInt(c.getColumnIndex("counterMinus"));
            int i_counterType = c.getInt(c.getColumnIndex("counterType"));
            int i_finished = c.getInt(c.getColumnIndex("finished"));
            int i_deadline = c.getInt(c.getColumnIndex("deadline"));
            int i_image = c.getInt(c.getColumnIndex("image"));

            String s_title = c.getString(c.getColumnIndex("title"));
            String s_desc = c.getString(c.getColumnIndex("description"));
            String s_color = c.getString(c.getColumnIndex("color"));
            String s_datetime = c.getString(c.getColumnIndex("datetime"));

            Topic value = new Topic(i_ID, s_title, s_desc, i_image, s_color, i_pid, i_fav, i_totalGoals, i_totalAccompGoals, i_totalCounters, i_counterPlus, i_counterMinus, i_counterType, i_finished, i_deadline, s_datetime);
            c.close();

            return value;

        } else {

            c.close();
            return null;
        }
    }

    @SuppressLint("Range")
    public List<Topic> getTopics(int pid, boolean showNextTopic, int type)
    {
        // type -> 0 all | 1 - finished | 2 - not finished

        String querySearch = "";
        String filter = "";
        String order = orderClause;

        // Values other than 1 and 2 add no filter, so they behave like 0.
        if (type == 1) {
            filter = " AND finished = 1";
        } else if (type == 2) {
            filter = " AND finished = 0";
        }

        // Children also need parent = 0, so a main topic never shows up in a child list. For
        // getTopics(3, false, 2) the SQL ends "active = 1 AND finished = 0 AND parent = 0 AND pid
        // = 3 ORDER BY finished ASC".
        if (pid != 0) {
            querySearch = " AND parent = 0 AND pid = " + pid;
            // Children come back unfinished first.
            order = " ORDER BY finished ASC";
        } else {
            // pid 0 lists main topics only, newest ID first.
            querySearch = " AND parent = 1";
        }

        List<Topic> topics = new ArrayList<>();

        // filter and querySearch each begin with " AND", so the order they are joined in does not
        // change the result.
        Cursor c = database.getDatabase().rawQuery(baseQuery + filter + querySearch + order,null);

        // An empty result gives an empty list, not null.
        while (c.moveToNext()) {

            int i_ID = c.getInt(c.getColumnIndex("ID"));
            int i_pid = c.getInt(c.getColumnIndex("pid"));
            int i_fav = c.getInt(c.getColumnIndex("fav"));
            int i_totalGoals = c.getInt(c.getColumnIndex("totalGoals"));
            int i_totalAccompGoals = c.getInt(c.getColumnIndex("totalAccompGoals"));
            int i_totalCounters = c.getInt(c.getColumnIndex("totalCounters"));
            int i_counterPlus = c.getInt(c.getColumnIndex("counterPlus"));
            int i_counterMinus = c.getInt(c.getColumnIndex("counterMinus"));
            int i_counterType = c.getInt(c.getColumnIndex("counterType"));
            int i_finished = c.getInt(c.getColumnIndex("finished"));
            int i_deadline = c.getInt(c.getColumnIndex("deadline"));
            int i_image = c.getInt(c.getColumnIndex("image"));

            String s_title = c.getString(c.getColumnIndex("title"));
            String s_description = c.getString(c.getColumnIndex("description"));
            String s_color = c.getString(c.getColumnIndex("color"));
            String s_datetime = c.getString(c.getColumnIndex("datetime"));

            Topic topic = new Topic(i_ID, s_title, s_description, i_image, s_color, i_pid, i_fav, i_totalGoals, i_totalAccompGoals, i_totalCounters, i_counterPlus, i_counterMinus, i_counterType, i_finished, i_deadline, s_datetime);
            topics.add(topic);
        }

        c.close();

        return topics;
    }

    public boolean addTopic(String title, boolean isCounter, int parent_id)
    {
        // parent_id 0 makes a main topic (parent 1); any other value makes a child of that topic.
        int parent = parent_id == 0 ? 1 : 0;
        ContentValues cv = new ContentValues();

        cv.put("title", title);
        cv.put("pid", parent_id);
        cv.put("parent", parent); // if 1 -> main, 0 -> secondary
        cv.put("color", "#f3576c");
        cv.put("fav", 0);
        cv.put("notify", 0);
        cv.put("totalGoals", 0);
        cv.put("totalAccompGoals", 0);
        cv.put("accomplishedDate", 0);
        cv.put("totalCounters", 0);
        cv.put("counterPlus", 0);
        cv.put("counterMinus", 0);
        cv.put("counterType", 0);
        cv.put("isCounter", isCounter ? 1 : 0);  // 0 -> no | 1 -> yes
        cv.put("deadline", 0);
        cv.put("type", 1);
        cv.put("finished", 0);
        cv.put("archive", 0);
        cv.put("active", 1);  // 0: inactive | 1: active
        // Stored as Date.toString text, not in the DateFormatter format that exportJson uses for
        // its header.
        cv.put("datetime", String.valueOf(new Date()));

        // only main topics get an icon
        if (parent == 1) {
            // findIconCode runs one more query here; it gives 0 when no keyword is found in the
            // title.
            cv.put("image", findIconCode(title));
        }

        long res = database.getDatabase().insert("topics",null, cv);

        // insert returns the new row id, or -1 on failure, so false means the row was not written.
        return res > 0;
    }

    public boolean importTopic(int ID, int pid, String title, String description, int totalGoals, int totalAccompGoals, int finished, String image, String datetime)
    {
        // The parameters match the per-topic fields exportJson writes (id, pid, title,
        // description, items, finishedItems, finished, icon, date), and parent is derived from pid
        // as in addTopic.
        int parent = pid == 0 ? 1 : 0;
        ContentValues cv = new ContentValues();

        // The row keeps the given ID, so imported children still point at their parent through
        // pid.
        cv.put("id", ID);
        cv.put("title", title);
        cv.put("description", description);
        cv.put("pid", pid);
        cv.put("parent", parent); // if 1 -> main, 0 -> secondary
        cv.put("totalGoals", totalGoals);
        cv.put("totalAccompGoals", totalAccompGoals);
        cv.put("finished", finished);

        cv.put("datetime", datetime);
        // image arrives as text here, while addTopic stores an int icon code.
        cv.put("image", image);
        cv.put("color", "#f3576c");
        cv.put("fav", 0);
        cv.put("notify", 0);
        cv.put("accomplishedDate", 0);
        cv.put("totalCounters", 0);
        cv.put("counterPlus", 0);
        cv.put("counterMinus", 0);
        cv.put("counterType", 0);
        cv.put("isCounter", 0);  // 0 -> no | 1 -> yes
        cv.put("deadline", 0);
        cv.put("type", 1);
        cv.put("archive", 0);
        cv.put("active", 1);  // 0: inactive | 1: active

        long res = database.getDatabase().insert("topics",null, cv);

        return res > 0;
    }

    @SuppressLint("Range")
    public List<DescriptionItem> getNames(boolean onlyFavorites, int sex, int options)
    {
        // The favourite and sex filters each add one AND clause; sex values other than 1 and 2
        // leave sex unfiltered.
        String favValue = onlyFavorites ? " AND fav = 1" : "";
        String sexValue = "";

        if (sex == 1 || sex == 2) {
            sexValue = " AND sex = " + sex;
        }

        List<DescriptionItem> items = new ArrayList<>();
        Cursor infos = database.getDatabase().rawQuery("SELECT pid, name, sex, meaning, origins, fav FROM names WHERE active = 1 " + favValue + sexValue + " ORDER BY ID DESC",null);
        while (infos.moveToNext()) {

            int i_pid = infos.getInt(infos.getColumnIndex("pid"));
            int i_sex = infos.getInt(infos.getColumnIndex("sex"));
            int i_fav = infos.getInt(infos.getColumnIndex("fav"));

            String s_name = infos.getString(infos.getColumnIndex("name"));
            String s_meaning = infos.getString(infos.getColumnIndex("meaning"));
            String s_origins = infos.getString(infos.getColumnIndex("origins"));

            boolean isFavorite = false;

            DescriptionItem description;

            // Options 5 and 6 keep only names whose origins text contains either of the two words
            // checked, and rows failing that are skipped before they reach the list. Any other
            // option keeps every row the query returns.
            if (options == 5 || options == 6) {

                if (!s_origins.contains("B\u00edblica") && !s_origins.contains("Hebrew")) {
                    continue;
                }

                isFavorite = i_fav == 1;
                description = new DescriptionItem(i_pid, s_name, i_sex, s_meaning, s_origins, isFavorite);

            } else {

                isFavorite = i_fav == 1;
                description = new DescriptionItem(i_pid, s_name, i_sex, s_meaning, s_origins, isFavorite);
            }

            items.add(description);
        }

        infos.close();

        return items;
    }

    public boolean restoreTopic(int ID, String image, int pid, int isParent, int totalGoals, String title, String description)
    {
        // Unlike importTopic, the caller sets parent directly. Progress is reset: totalAccompGoals
        // and finished become 0, totalGoals keeps the given value, and datetime becomes the
        // current time.
        ContentValues cv = new ContentValues();

        cv.put("ID", ID);
        cv.put("title", title);
        cv.put("description", description);
        cv.put("pid", pid);
        cv.put("parent", isParent); // if 1 -> main, 0 -> secondary
        cv.put("image", image);
        cv.put("color", "#f3576c");
        cv.put("fav", 0);
        cv.put("notify", 0);
        cv.put("totalGoals", totalGoals);
        cv.put("totalAccompGoals", 0);
        cv.put("accomplishedDate", 0);
        cv.put("totalCounters", 0);
        cv.put("counterPlus", 0);
        cv.put("counterMinus", 0);
        cv.put("counterType", 0);
        cv.put("isCounter", 0);  // 0 -> no | 1 -> yes
        cv.put("deadline", 0);
        cv.put("type", 1);
        cv.put("finished", 0);
        cv.put("archive", 0);
        cv.put("active", 1);  // 0: inactive | 1: active
        cv.put("datetime", String.valueOf(new Date()));

        long res = database.getDatabase().insert("topics",null, cv);

        return res > 0;
    }

    @SuppressLint("Range")
    public int getLastId()
    {
        int ID = 0;

        // Reads inactive rows as well, so the result can be an ID that no topic read shows; an
        // empty table gives 0.
        Cursor getID = database.getDatabase().rawQuery("SELECT ID FROM topics ORDER BY ID DESC LIMIT 1", null);
        if (getID.moveToFirst()) {
            ID = getID.getInt(getID.getColumnIndex("ID"));
            getID.close();
        } else {
            getID.close();
            ID = 0;
        }

        return ID;
    }

    @SuppressLint("Range")
    public int findIconCode(String title)
    {
        // Only the title is lowercased, so a word in category_words matches only if it is stored
        // in lowercase.
        if (!TextUtils.isEmpty(title)) {
            title = title.toLowerCase();
        }

        int code = 0;
        boolean ended = false;
        ContentValues icons = new ContentValues();
        // Rows arrive in pos order and ended keeps the first hit: with plan at pos 1 and gym at
        // pos 2, the title "Gym plan" gets plan's code. The loop still reads every row after a
        // hit.
        Cursor getIconCode = database.getDatabase().rawQuery("SELECT word, codeIcon FROM category_words WHERE active = 1 ORDER BY pos ASC", null);
        while (getIconCode.moveToNext())
        {
            String tipo = getIconCode.getString(getIconCode.getColumnIndex("word"));
            int codeIcon = getIconCode.getInt(getIconCode.getColumnIndex("codeIcon"));

            // the first matching word (by position) wins
            if (title.contains(tipo) && !ended) {
                code = codeIcon;
                ended = true;
            }
        }

        getIconCode.close();

        // 0 means no keyword was found in the title.
        return code;
    }

    public boolean addCategoryWord(String word, int codeIcon, int pos)
    {
        ContentValues cv = new ContentValues();
        cv.put("word", word);
        cv.put("codeIcon", codeIcon);
        cv.put("pos", pos);
        cv.put("active", 1);

        // True when the word row was inserted.
        long res = database.getDatabase().insert("category_words",null, cv);

        return res > 0;
    }

    public void incrementGoals(int ID, int totalGoals)
    {
        ContentValues cv = new ContentValues();
        // The new value is the caller's totalGoals plus one, and the stored value is not read, so
        // passing 4 writes 5 whatever the row held.
        cv.put("totalGoals", totalGoals + 1);
        database.getDatabase().update("topics", cv, "ID=?", new String[]{"" + ID});
    }

    public boolean setFinished(int ID, boolean finish, int counterType)
    {
        ContentValues cv = new ContentValues();
        // The stored flag is the opposite of finish: true writes 0 and false writes 1.
        cv.put("finished", finish ? 0 : 1);

        // update returns the number of rows changed, so false means no topic has that ID.
        int update = database.getDatabase().update("topics", cv, "ID=?", new String[]{"" + ID});

        return update > 0;
    }

    public boolean updateTopic(int ID, String title, String description)
    {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("description", description);
        // The icon is recomputed from the new title for any topic, child or main, unlike addTopic,
        // which sets it for main topics only.
        cv.put("image", findIconCode(title));

        int res = database.getDatabase().update("topics", cv, "ID=?", new String[]{"" + ID});

        return res > 0;
    }

    public boolean setActive(int ID, int status)
    {
        ContentValues cv = new ContentValues();
        // Writing 0 hides the topic from every read built on active = 1, and deleteInactive later
        // removes it from the table.
        cv.put("active", status);

        int update = database.getDatabase().update("topics", cv, "ID=?", new String[]{"" + ID});

        return update > 0;
    }

    private void updateTotals(int ID, boolean showNextTopic, int totalGoals, int totalAccomplishedGoals)
    {
        // A topic with no children is never marked finished: 3 of 3 gives finished 1, while 2 of 3
        // and 0 of 0 give 0. The update also clears finished when the counts fall below the total.
        boolean completed = totalGoals > 0 && totalAccomplishedGoals == totalGoals;

        ContentValues cv = new ContentValues();
        cv.put("totalGoals", totalGoals);
        cv.put("totalAccompGoals", totalAccomplishedGoals);
        cv.put("finished", completed ? 1 : 0);

        database.getDatabase().update("topics", cv, "ID=?", new String[]{"" + ID});
    }

    public ArrayList<Integer> getCounts(int pid, boolean showNextTopic)
    {
        // Counts only the active direct children of pid; the second query adds finished = 1.
        String queryData = "pid = " + pid + " AND active = 1";
        ArrayList<Integer> counts = new ArrayList<>();

        Cursor c_total = database.getDatabase().rawQuery("SELECT ID FROM topics WHERE " + queryData,null);
        Cursor c_completed = database.getDatabase().rawQuery("SELECT ID, totalAccompGoals FROM topics WHERE " + queryData + " AND finished = 1",null);

        // Only the row counts are used, not the selected columns.
        int totalGoals = c_total.getCount();
        int totalAccomplishedGoals = c_completed.getCount();

        // Index 0 holds the child count and index 1 the finished count.
        counts.add(0, totalGoals);
        counts.add(1, totalAccomplishedGoals);

        c_total.close();
        c_completed.close();

        // This read also writes: row pid gets these totals and its finished flag, so a topic with
        // 3 active children, all finished, returns [3, 3] and is marked finished.
        updateTotals(pid, showNextTopic, totalGoals, totalAccomplishedGoals);

        return counts;
    }

    @SuppressLint("Range")
    public void deleteInactive()
    {
        // Each inactive topic is deleted together with the rows whose pid points at it; only one
        // level is removed, so a child's own children stay in the table.
        Cursor c = database.getDatabase().rawQuery("SELECT ID FROM topics WHERE active = 0", null);
        while (c.moveToNext())
        {
            int ID = c.getInt(c.getColumnIndex("ID"));
            database.getDatabase().delete("topics", "ID=?", new String[] { "" + ID});
            database.getDatabase().delete("topics", "pid=?", new String[] { "" + ID});
        }

        c.close();
    }

    @SuppressLint("Range")
    public String exportJson()
    {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");

        int version = 1;
        String date = DateFormatter.format(new Date(), "datetime");

        // The header fields version and date come first, followed by the list array of topic
        // objects.
        jsonBuilder.append("\"" + "version" + "\"" + ":" + version + "," + "\"" + "date" + "\"" + ":" + "\"" + date + "\"" + "," + "\"" + "list" + "\"" + ":");
        jsonBuilder.append("[");
        int cont = 0;

        // Only active topics, oldest ID first, so a main topic comes before any children added
        // after it.
        Cursor c = database.getDatabase().rawQuery("SELECT ID, title, description, image, pid, totalGoals, totalAccompGoals, finished, datetime  FROM topics WHERE active = 1  ORDER BY ID ASC", null);

        while(c.moveToNext()) {

            int ID = c.getInt(c.getColumnIndex("ID"));
            int pid = c.getInt(c.getColumnIndex("pid"));
            int totalGoals = c.getInt(c.getColumnIndex("totalGoals"));
            int totalAccomplishedGoals = c.getInt(c.getColumnIndex("totalAccompGoals"));
            int finished = c.getInt(c.getColumnIndex("finished"));
            int image = c.getInt(c.getColumnIndex("image"));

            String title = c.getString(c.getColumnIndex("title"));
            String description = c.getString(c.getColumnIndex("description"));
            String datetime = c.getString(c.getColumnIndex("datetime"));

            // A comma goes before every object except the first, which gives [] when there are no
            // active topics.
            if(cont > 0) {
                jsonBuilder.append(",");
            }
            cont++;

            jsonBuilder.append("{");
            // Text fields pass through JSONObject.quote for escaping, and String.valueOf turns a
            // null column into the text "null". icon is the integer image code written as a JSON
            // string.
            jsonBuilder.append("\"" + "id" + "\"" + ":" + ID + "," + "\"" + "title" + "\"" + ":" + JSONObject.quote(String.valueOf(title)) + "," + "\"" + "description" + "\"" + ":" + JSONObject.quote(String.valueOf(description)) + "," + "\"" + "date" + "\"" + ":" + JSONObject.quote(String.valueOf(datetime)) + "," + "\"" + "items" + "\"" + ":" + totalGoals + "," + "\"" + "finishedItems" + "\"" + ":" + totalAccomplishedGoals + "," + "\"" + "finished" + "\"" + ":" + finished + "," + "\"" + "icon" + "\"" + ":" + "\"" + image + "\"" + "," + "\"" + "pid" + "\"" + ":" + pid + "}");
        }

        c.close();
        jsonBuilder.append("]").append("}");

        return String.valueOf(jsonBuilder);
    }

    @SuppressLint("Range")
    public List<CycleItem> getEventList()
    {
        List<CycleItem> list = new ArrayList<>();

        // Sixteen fixed entries in list order. Up to the entry starting at 32, each entry's second
        // argument equals the previous entry's third; after that there are gaps (34 to 37, 39 to
        // 40, 41 to 42), and the last entry has 42 twice. Each string resource name ends with the
        // entry's second number.
        list.add(0, new CycleItem(2, 2, 5, R.string.last_event_02));
        list.add(1, new CycleItem(3, 5, 7, R.string.last_event_05));

        list.add(2, new CycleItem(4, 7, 8, R.string.last_event_07));
        list.add(3, new CycleItem(5, 8, 13, R.string.last_event_08));

        list.add(4, new CycleItem(6, 13, 16, R.string.last_event_13));
        list.add(5, new CycleItem(7, 16, 20, R.string.last_event_16));
        list.add(6, new CycleItem(8, 20, 22, R.string.last_event_20));
        list.add(7, new CycleItem(9, 22, 24, R.string.last_event_22));
        list.add(8, new CycleItem(10, 24, 27, R.string.last_event_24));
        list.add(9, new CycleItem(11, 27, 28, R.string.last_event_27));
        list.add(10, new CycleItem(12, 28, 29, R.string.last_event_28));
        list.add(11, new CycleItem(13, 29, 32, R.string.last_event_29));
        list.add(12, new CycleItem(14, 32, 34, R.string.last_event_32));
        list.add(13, new CycleItem(16, 37, 39, R.string.last_event_37));
        list.add(14, new CycleItem(18, 40, 41, R.string.last_event_40));
        list.add(15, new CycleItem(20, 42, 42, R.string.last_event_42));

        return list;
    }

    @SuppressLint("Range")
    public List<CycleItem> buildSteps()
    {
        List<CycleItem> list = new ArrayList<>();

        // 26 steps, step i covers (i + 1) to (i + 20)
        for (int i = 0; i < 26; i++) {

            // The last step, i = 25, gives (26, 45).
            int cont = i + 1;
            int s = i + 20;

            list.add(new CycleItem(cont, s));
        }

        return list;
    }

    @SuppressLint("Range")
    public void updateCounts()
    {
        // Only active main topics are walked, so children of inactive parents are left out of both
        // totals.
        Cursor c = database.getDatabase().rawQuery("SELECT ID FROM topics WHERE parent = 1 AND active = 1", null);

        int totalAllAccomplished = 0;
        int totalAllTasks = 0;

        while(c.moveToNext()) {

            int ID = c.getInt(c.getColumnIndex("ID"));

            // Two queries run per main topic, one for finished active children and one for all
            // active children; only direct children are counted.
            Cursor c_cp = database.getDatabase().rawQuery("SELECT ID FROM topics WHERE pid = " + ID + " AND finished = 1 AND active = 1",null);
            Cursor c_qt = database.getDatabase().rawQuery("SELECT ID FROM topics WHERE pid = " + ID + " AND active = 1",null);

            int con = c_cp.getCount();
            int to = c_qt.getCount();

            // For main topics with 2 of 3 and 1 of 1 children finished, the totals end at 3
            // accomplished of 4.
            totalAllAccomplished += con;
            totalAllTasks += to;

            c_cp.close();
            c_qt.close();
        }

        c.close();

        // Kept in preferences so getProgress can read them after this runs.
        settings.setAccomplishedGoals(totalAllAccomplished);
        settings.setTotalGoals(totalAllTasks);
    }

    /**
     * Percent of the finished tasks over the tasks of all active topics, from updateCounts.
     */
    public int getProgress()
    {
        updateCounts();
        int total = settings.getTotalGoals();

        // Integer division floors the percent: 3 of 4 gives 75 and 2 of 3 gives 66. No tasks gives
        // 0 instead of dividing by zero.
        return total == 0 ? 0 : settings.getAccomplishedGoals() * 100 / total;
    }

    boolean markFavorite(int pid)
    {
        ContentValues cv = new ContentValues();
        cv.put("fav", 1);

        // Matches on pid, so every names row with that pid is marked; true when at least one row
        // changed.
        int res = database.getDatabase().update("names", cv, "pid=?", new String[]{"" + pid});

        return res > 0;
    }

    public boolean clearFavorite(int pid)
    {
        ContentValues cv = new ContentValues();
        cv.put("fav", 0);

        // Uses the same pid match as markFavorite but writes 0.
        int result = database.getDatabase().update("names", cv, "pid=?", new String[]{"" + pid});
        return result > 0;
    }

    /** Adds one row of the shipped names list, active and not favourite. */
    public void addName(int pid, String name, int sex, String meaning, String origins)
    {
        // pid is the key that markFavorite and clearFavorite match on, and getNames returns it in
        // each item.
        ContentValues cv = new ContentValues();
        cv.put("pid", pid);
        cv.put("name", name);
        cv.put("sex", sex);
        cv.put("meaning", meaning);
        cv.put("origins", origins);
        cv.put("fav", 0);
        cv.put("active", 1);
        database.getDatabase().insert("names", null, cv);
    }
}
