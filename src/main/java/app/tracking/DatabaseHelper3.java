/*
 * Opens a version-1 SQLite database named by a decoded string. Creation runs the statement that
 * ColumnNames builds, and upgrade runs one more decoded statement before that same built
 * statement.
 */
package app.tracking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper that creates its table on first use and recreates it on upgrade.
 */
public final class DatabaseHelper3 extends SQLiteOpenHelper {
    public DatabaseHelper3(Context context) {
        // Java requires the super call first, so the context check below runs only after the
        // helper has already been given the context.
        super(context, StringDecoder.decode(""), null, 1);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Checks.checkParameterNotNull(db, StringDecoder.decode(""));
        db.execSQL(ColumnNames.INSTANCE.buildDropStatement());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Checks.checkParameterNotNull(db, StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(ColumnNames.INSTANCE.buildDropStatement());
    }
}
