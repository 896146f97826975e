/*
 * Opens the app's SQLite database once through DatabaseHelper and hands the same writable
 * connection to every caller; the context passed on the first call is the one used to open it.
 */
package app.ixritor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AppDatabase {
    private static AppDatabase instance;
    private SQLiteDatabase database;

    private AppDatabase(Context context) {
        database = new DatabaseHelper(context).getWritableDatabase();
    }

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Created only on the first call; later calls ignore their context argument and return
            // the existing instance.
            instance = new AppDatabase(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
