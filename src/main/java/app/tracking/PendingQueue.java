/*
 * Keeps one process-wide SQLiteOpenHelper over a database with a single table, created by the same
 * statement on create, on upgrade and on demand. getInstance() builds it lazily with
 * double-checked locking. ensureTable() forces the database open and reissues the create, logging
 * a failure rather than throwing.
 */
package app.tracking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLite table of push items waiting to be handled in the push service process. */
public final class PendingQueue extends SQLiteOpenHelper {
    private static final String DB_NAME = "push_pending.db";
    private static final String TABLE = "pending";
    private static volatile PendingQueue instance;

    private PendingQueue(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static PendingQueue getInstance() {
        if (instance == null) {
            synchronized (PendingQueue.class) {
                if (instance == null) {
                    // Holds the application context rather than whichever context AppContext
                    // returns, so the long-lived singleton keeps no shorter-lived context.
                    instance = new PendingQueue(AppContext.getContext().getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }

    private static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every call without error, so an upgrade keeps the rows
        // already in the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT PRIMARY KEY, payload TEXT, created INTEGER)");
    }

    /** Opens the database and makes sure the table exists. */
    public void ensureTable() {
        try {
            createTable(getWritableDatabase());
        } catch (Exception e) {
            LogDispatcher.error(TABLE, e.toString());
        }
    }
}
