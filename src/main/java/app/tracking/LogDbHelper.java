/*
 * Opens a SQLite database at schema version 1 through SQLiteOpenHelper and builds its table from
 * ColumnNames' update statement on first use. On a version change it runs one decoded statement
 * and then the same builder again.
 */
package app.tracking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LogDbHelper extends SQLiteOpenHelper {
    public LogDbHelper(Context context) {
        super(context, StringDecoder.decode(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Checks.checkNotNullParameter(db, StringDecoder.decode(""));

        db.execSQL(ColumnNames.INSTANCE.buildUpdateStatement());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Checks.checkNotNullParameter(db, StringDecoder.decode(""));

        db.execSQL(StringDecoder.decode(""));
        db.execSQL(ColumnNames.INSTANCE.buildUpdateStatement());
    }
}
