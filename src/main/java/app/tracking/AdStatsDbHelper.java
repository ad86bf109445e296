/*
 * Opens the ad statistics SQLite database at version 1. On first creation it runs one statement
 * per event type: request, fill, no fill, impression, click and fast click. Each statement puts
 * that EventType's table name between decoded string fragments. onUpgrade is empty, so no steps
 * run when the version changes.
 */
package app.tracking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdStatsDbHelper extends SQLiteOpenHelper {

    /**
     * Shared instance of an empty holder; its private constructor allows no other instances.
     */
    public static final Defaults defaults = new Defaults();

    public static final class Defaults {
        private Defaults() {
        }
    }

    public AdStatsDbHelper(Context context) {
        // The database name comes from StringDecoder; version 1 is the only schema that onCreate
        // builds.
        super(context, StringDecoder.decode(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Each of the six blocks repeats this null check and embeds a different EventType table
        // name, so a new event type needs its own block here.
        if (database != null) {
            database.execSQL(StringDecoder.decode("")
                    + EventType.Request.getTableName()
                    + StringDecoder.decode("")
                    + StringDecoder.decode("")
                    + StringDecoder.decode(""));
        }

        if (database != null) {
            database.execSQL(StringDecoder.decode("")
                    + EventType.Fill.getTableName()
                    + StringDecoder.decode("")
                    + StringDecoder.decode("")
                    + StringDecoder.decode(""));
        }

        if (database != null) {
            database.execSQL(StringDecoder.decode("")
                    + EventType.NoFill.getTableName()
                    + StringDecoder.decode("")
                    + StringDecoder.decode("")
                    + StringDecoder.decode(""));
        }

        if (database != null) {
            database.execSQL(StringDecoder.decode("")
                    + EventType.Impression.getTableName()
                    + StringDecoder.decode("")
                    + StringDecoder.decode("")
                    + StringDecoder.decode(""));
        }

        if (database != null) {
            database.execSQL(StringDecoder.decode("")
                    + EventType.Click.getTableName()
                    + StringDecoder.decode("")
                    + StringDecoder.decode("")
                    + StringDecoder.decode(""));
        }

        if (database != null) {
            database.execSQL(StringDecoder.decode("")
                    + EventType.FastClick.getTableName()
                    + StringDecoder.decode("")
                    + StringDecoder.decode("")
                    + StringDecoder.decode(""));
        }
    }

    /**
     * Empty, so raising the version passed to super changes no tables and existing ones keep their
     * old layout.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
