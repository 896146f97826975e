/*
 * Defines the schema of the local SQLite file: five tables and a set of indexes, each written as
 * CREATE ... IF NOT EXISTS. SQLiteOpenHelper calls onCreate when the file is first created and
 * onUpgrade when the stored version is lower than 2. onUpgrade simply runs onCreate again, so an
 * upgrade only adds missing tables and indexes; existing tables keep their columns and rows.
 * Columns holding flags or dates are plain INTEGER or TEXT, so their meaning is set by the code
 * that reads and writes them.
 */
package app.ixritor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * UNIQUE(pid) ON CONFLICT IGNORE makes an insert with an existing pid a silent no-op instead
     * of an error; rows with a NULL pid never clash, since SQLite treats NULLs as distinct in
     * UNIQUE constraints.
     */
    private final String createNamesTable = "CREATE TABLE IF NOT EXISTS names (" +
            "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name TEXT NOT NULL, " +
            "sex INTEGER, " +
            "meaning TEXT, " +
            "origins TEXT, " +
            "fav INTEGER, " +
            "pid INTEGER, " +
            "active INTEGER, " +
            "datetime TEXT, " +
            "UNIQUE(pid) ON CONFLICT IGNORE);";

    /**
     * Unlike the other tables, topics has no UNIQUE constraint, so repeated inserts of the same
     * data all add rows.
     */
    private final String createTopicsTable = "CREATE TABLE IF NOT EXISTS topics (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "parent INTEGER, " +
            "pid INTEGER, " +
            "title TEXT NOT NULL, " +
            "description TEXT, " +
            "tags TEXT, " +
            "cover TEXT, " +
            "color TEXT, " +
            "image TEXT, " +
            "totalGoals INTEGER, " +
            "totalAccompGoals INTEGER, " +
            "accomplishedDate INTEGER, " +
            "accomplishedTime TEXT, " +
            "lastGoalCompDate INTEGER, " +
            "isCounter INTEGER, " +
            "totalCounters INTEGER, " +
            "counterPlus INTEGER, " +
            "counterMinus INTEGER, " +
            "counterType INTEGER, " +
            "startDate INTEGER, " +
            "startTime TEXT, " +
            "deadline INTEGER, " +
            "finished INTEGER, " +
            "days INTEGER, " +
            "value INTEGER, " +
            "amount INTEGER, " +
            "INTEGER, " +
            "type INTEGER, " +
            "archive INTEGER, " +
            "pos INTEGER, " +
            "fav INTEGER, " +
            "pin INTEGER, " +
            "repeat INTEGER, " +
            "notify INTEGER, " +
            "active INTEGER, " +
            "dt TEXT, " +
            "datetime TEXT);";

    /**
     * At most one row exists for each combination of pid, type and date; a second insert with the
     * same three values is dropped without an error.
     */
    private final String createTodoReportsTable = "CREATE TABLE IF NOT EXISTS todo_reports (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "title TEXT, " +
            "info TEXT, " +
            "pid INTEGER, " +
            "type INTEGER, " +
            "value INTEGER, " +
            "date INTEGER, " +
            "active INTEGER, " +
            "dt TEXT, " +
            "UNIQUE(pid, type, date) ON CONFLICT IGNORE);";

    /**
     * Category titles are unique under SQLite's default BINARY collation, which is case-sensitive,
     * so "Work" and "work" can both be stored.
     */
    private final String createCategoryTable = "CREATE TABLE IF NOT EXISTS category (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "title TEXT NOT NULL, " +
            "description TEXT, " +
            "color TEXT, " +
            "pin INTEGER, " +
            "pos INTEGER, " +
            "type INTEGER, " +
            "typeCode INTEGER, " +
            "items INTEGER, " +
            "icon INTEGER, " +
            "country TEXT, " +
            "active INTEGER, " +
            "dt TEXT, " +
            "UNIQUE(title) ON CONFLICT IGNORE);";

    /**
     * Each word appears once; inserting a word that is already present is ignored.
     */
    private final String createCategoryWordsTable = "CREATE TABLE IF NOT EXISTS category_words (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "word TEXT NOT NULL, " +
            "pos INTEGER, " +
            "codeIcon INTEGER, " +
            "type INTEGER, " +
            "active INTEGER, " +
            "UNIQUE(word) ON CONFLICT IGNORE);";

    /**
     * Each topics index puts active after the filtered column, so a query filtering on that column
     * and active is served by one index; by the leftmost-prefix rule, the column alone can use it
     * too.
     */
    private final String idxTopicsArchive = "CREATE INDEX IF NOT EXISTS tp_archive_idx ON topics(archive,active);";
    private final String idxTopicsPid = "CREATE INDEX IF NOT EXISTS tp_pid_idx ON topics(pid);";
    private final String idxTopicsFav = "CREATE INDEX IF NOT EXISTS tp_fav_idx ON topics(fav,active);";
    private final String idxTopicsPin = "CREATE INDEX IF NOT EXISTS tp_pin_idx ON topics(pin,active);";
    private final String idxTopicsCounter = "CREATE INDEX IF NOT EXISTS tp_counter_idx ON topics(isCounter,active);";
    private final String idxTopicsDeadline = "CREATE INDEX IF NOT EXISTS tp_deadline_idx ON topics(deadline,active);";
    private final String idxTopicsFinished = "CREATE INDEX IF NOT EXISTS tp_finished_idx ON topics(finished,active);";
    /**
     * Example: this index serves WHERE parent = ?, WHERE parent = ? AND finished = ?, and all
     * three columns, but not finished alone.
     */
    private final String idxTopicsParentFinished = "CREATE INDEX IF NOT EXISTS tp_up_accomp_idx ON topics(parent,finished,active);";

    private final String idxNamesActive = "CREATE INDEX IF NOT EXISTS nm_act_idx ON names(active);";
    private final String idxNamesPid = "CREATE INDEX IF NOT EXISTS nm_pid_idx ON names(pid,active);";
    private final String idxNamesFav = "CREATE INDEX IF NOT EXISTS nm_fav_idx ON names(fav,active);";
    /**
     * Covers lookups by codeIcon, optionally narrowed by active.
     */
    private final String idxCategoryWordsCode = "CREATE INDEX IF NOT EXISTS cat_words_idx ON category_words(codeIcon,active);";

    /**
     * Raising the version number makes the next getWritableDatabase call run onUpgrade on existing
     * installs; the constructor is package-private, so only classes in this package, such as
     * AppDatabase, can open the file.
     */
    DatabaseHelper(Context ctx) {
        super(ctx, "badaydb.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created before indexes because CREATE INDEX fails on a table that does not
        // yet exist.
        db.execSQL(createNamesTable);
        db.execSQL(createTopicsTable);
        db.execSQL(createTodoReportsTable);
        db.execSQL(createCategoryTable);
        db.execSQL(createCategoryWordsTable);

        //Create Indexes
        db.execSQL(idxTopicsArchive);
        db.execSQL(idxTopicsPid);
        db.execSQL(idxTopicsFav);
        db.execSQL(idxTopicsPin);
        db.execSQL(idxTopicsFinished);
        db.execSQL(idxTopicsCounter);
        db.execSQL(idxTopicsDeadline);

        db.execSQL(idxNamesActive);
        db.execSQL(idxNamesPid);
        db.execSQL(idxNamesFav);
        db.execSQL(idxTopicsParentFinished);
        db.execSQL(idxCategoryWordsCode);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because every statement is IF NOT EXISTS, re-running onCreate is harmless on a database
        // that already has the schema.
        onCreate(db);
    }
}
