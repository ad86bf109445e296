/*
 * Opens the cache database named by FileCache.schema at version 1 and sets up its table on first
 * creation.
 */
package app.tracking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDbHelper extends SQLiteOpenHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {
        Checks.checkNotNull(db, StringDecoder.decode(""));
        // Runs one statement joined from decoded text and the table, key, path and timestamp names
        // in the schema.
        db.execSQL(StringDecoder.decode("") + FileCache.schema.getTableName() + StringDecoder.decode("") + FileCache.schema.getKeyColumn() + StringDecoder.decode("") + FileCache.schema.getPathColumn() + StringDecoder.decode("") + FileCache.schema.getTimestampColumn() + StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Does nothing beyond the null check.
        Checks.checkNotNull(db, StringDecoder.decode(""));
    }

    public CacheDbHelper(Context context) {
        super(context, FileCache.schema.getDatabaseName(), (SQLiteDatabase.CursorFactory)null, 1);
        Checks.checkNotNull(context, StringDecoder.decode(""));
    }
}
