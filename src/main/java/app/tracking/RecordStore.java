/*
 * Persists ImpressionState records in a SQLite table and reads them back as a list. open(context)
 * must run first: it builds an OpenHelper at version 2 and keeps the writable database. If opening
 * fails, db stays null, so getAll returns an empty list, clearAll does nothing and both background
 * tasks return without touching storage. Writes run on Concurrency's executor. SaveTask inserts or
 * updates a row keyed by the record's visibility state, and DeleteTask removes that row.
 * DatabaseHolder.get returns one shared instance that DatabaseFactory builds lazily.
 */
package app.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class RecordStore {
    private static String databaseName = StringDecoder.decode("");
    public static final DatabaseHolder holder;
    private static final LazyValue lazyStore$delegate;
    /**
     * Null until open succeeds; every read and write checks it first.
     */
    private SQLiteDatabase db;

    public static final class OpenHelper extends SQLiteOpenHelper {
        /**
         * Kept from the constructor; neither callback reads it.
         */
        final RecordStore store;

        public OpenHelper(RecordStore recordStore, Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, cursorFactory, version);
            this.store = recordStore;
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs when SQLiteOpenHelper first creates the database file. The schema string comes
            // from TableSchema.
            database.execSQL(TableSchema.INSTANCE.createStatement());
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Recreate the table from scratch on any version change
            database.execSQL(StringDecoder.decode(""));
            database.execSQL(TableSchema.INSTANCE.createStatement());
        }
    }

    public final class SaveTask extends AsyncTask<ImpressionState, Object, Object> {
        @Override
        public Object doInBackground(ImpressionState... states) {
            // Only the first record passed is used; saveAsync always passes exactly one.
            ImpressionState impressionState = states[0];
            if (RecordStore.getDatabase(RecordStore.this) == null) {
                return null;
            }
            long rowId;
            // A visibility state of -1 marks a record with no row yet. After an insert, the new
            // row id is stored in that same field, so later saves take the update branch. If the
            // insert fails or throws, rowId stays -1 and the next save tries to insert again.
            if (impressionState.getVisibilityState() == -1) {
                rowId = -1;
                try {
                    SQLiteDatabase database = RecordStore.getDatabase(RecordStore.this);
                    if (database != null) {
                        // toValues omits the visibility state, so the database assigns the row id
                        // that insert returns.
                        rowId = database.insert(StringDecoder.decode(""), null, RecordStore.toValues(RecordStore.this, impressionState));
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                impressionState.setVisibilityState((int) rowId);
            } else {
                try {
                    SQLiteDatabase database = RecordStore.getDatabase(RecordStore.this);
                    if (database != null) {
                        // The single where argument is the visibility state in string form, which
                        // is the row id saved by an earlier insert.
                        database.update(StringDecoder.decode(""), RecordStore.toValues(RecordStore.this, impressionState), StringDecoder.decode(""), new String[]{String.valueOf(impressionState.getVisibilityState())});
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    public final class DeleteTask extends AsyncTask<ImpressionState, Object, Object> {
        @Override
        public Object doInBackground(ImpressionState... states) {
            ImpressionState impressionState = states[0];
            // Returns at once when open never succeeded.
            if (RecordStore.getDatabase(RecordStore.this) == null) {
                return null;
            }
            try {
                SQLiteDatabase database = RecordStore.getDatabase(RecordStore.this);
                if (database != null) {
                    // Deletes using the same id argument as SaveTask's update.
                    database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(impressionState.getVisibilityState())});
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static final class DatabaseHolder {
        static final PropertyRef[] delegates = new PropertyRef[]{Reflection.property(new PropertyReference(Reflection.classOf(DatabaseHolder.class), StringDecoder.decode(""), StringDecoder.decode("")))};

        private DatabaseHolder() {
        }

        /**
         * Returns the store held by the lazy value, which DatabaseFactory builds on first access.
         * Callers still need open(context) before the store can read or write.
         */
        public final RecordStore get() {
            LazyValue lazyValue = RecordStore.getLazyStore();
            PropertyRef propertyRef = delegates[0];
            return (RecordStore) lazyValue.getValue();
        }
    }

    /**
     * These static accessors let the inner tasks reach the private db field and toContentValues.
     */
    public static final SQLiteDatabase getDatabase(RecordStore recordStore) {
        return recordStore.db;
    }

    public static final LazyValue getLazyStore() {
        return lazyStore$delegate;
    }

    public static final ContentValues toValues(RecordStore recordStore, ImpressionState impressionState) {
        return recordStore.toContentValues(impressionState);
    }

    public final void open(Context context) {
        // Version 2 is passed to the helper, so a database at an earlier version goes through
        // onUpgrade.
        OpenHelper openHelper = new OpenHelper(this, context, databaseName, null, 2);
        try {
            this.db = openHelper.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            // A database that cannot be opened leaves db null instead of failing the caller.
            e.printStackTrace();
        }
    }

    public final void saveAsync(ImpressionState impressionState) {
        // The task is bound to this store through its inner-class reference, so it writes to this
        // instance's database.
        new SaveTask().executeOnExecutor(Concurrency.instance.getExecutor(), new ImpressionState[]{impressionState});
    }

    public final void deleteAsync(ImpressionState impressionState) {
        new DeleteTask().executeOnExecutor(Concurrency.instance.getExecutor(), new ImpressionState[]{impressionState});
    }

    public final List<ImpressionState> getAll() {
        SQLiteDatabase database = this.db;
        if (database == null) {
            // With no database, the result is a fresh empty list, not null.
            return new ArrayList<>();
        }
        Cursor cursor = null;
        ArrayList<ImpressionState> arrayList = new ArrayList<>();
        try {
            cursor = database.rawQuery(StringDecoder.decode(""), null);
            // Each column is looked up by name for every row. A column missing from the result
            // (index -1) leaves that ImpressionState field at its default.
            while (cursor.moveToNext()) {
                ImpressionState impressionState = new ImpressionState();
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setVisibilityState(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setSizeState(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setAreaState(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setFocusState(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                // flag starts true and is cleared only for a stored 0, so the fullscreen check
                // matches the != 0 tests used for the other booleans.
                boolean flag = true;
                if (columnIndex != -1) {
                    // Booleans written by toContentValues come back as integers, so any nonzero
                    // value reads as true.
                    impressionState.setStarted(cursor.getInt(columnIndex) != 0);
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setAudible(cursor.getInt(columnIndex) != 0);
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setFocused(cursor.getInt(columnIndex) != 0);
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    if (cursor.getInt(columnIndex) == 0) {
                        flag = false;
                    }
                    impressionState.setFullscreen(flag);
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setViewTime(cursor.getLong(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setStartTime(cursor.getLong(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setLoadedAt(cursor.getLong(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setDuration(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setSearchId(cursor.getString(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setSourceId(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setSspId(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setPlacementId(cursor.getString(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                int columnIndex2 = cursor.getColumnIndex(StringDecoder.decode(""));
                // A timer is rebuilt only when both its total-millis and toggle-count columns
                // exist. This mirrors the pairs written in toContentValues.
                if (columnIndex2 != -1 && columnIndex != -1) {
                    impressionState.setVisibleTimer(new ImpressionState.DurationTimer(cursor.getLong(columnIndex), cursor.getInt(columnIndex2)));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                columnIndex2 = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex2 != -1 && columnIndex != -1) {
                    impressionState.setFullscreenTimer(new ImpressionState.DurationTimer(cursor.getLong(columnIndex), cursor.getInt(columnIndex2)));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                columnIndex2 = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex2 != -1 && columnIndex != -1) {
                    impressionState.setFocusTimer(new ImpressionState.DurationTimer(cursor.getLong(columnIndex), cursor.getInt(columnIndex2)));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                columnIndex2 = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex2 != -1 && columnIndex != -1) {
                    impressionState.setAudibleTimer(new ImpressionState.DurationTimer(cursor.getLong(columnIndex), cursor.getInt(columnIndex2)));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setTrackedName(cursor.getString(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setAreaPercent(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                if (columnIndex != -1) {
                    impressionState.setLastUpdate(cursor.getLong(columnIndex));
                }
                // Every row read is added. A SQLiteException part way through returns the rows
                // already collected.
                arrayList.add(impressionState);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when the query or a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Runs one decoded statement on the open database. With no database, or on a SQLite error, it
     * returns quietly.
     */
    public final void clearAll() {
        SQLiteDatabase database = this.db;
        if (database == null) {
            return;
        }
        if (database != null) {
            try {
                database.execSQL(StringDecoder.decode(""));
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes 26 columns. The visibility state is not among them, so inserts leave the row id to
     * the database and updates never change it.
     */
    private final ContentValues toContentValues(ImpressionState impressionState) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getSizeState()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getAreaState()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getFocusState()));
        contentValues.put(StringDecoder.decode(""), Boolean.valueOf(impressionState.isStarted()));
        contentValues.put(StringDecoder.decode(""), Boolean.valueOf(impressionState.isAudible()));
        contentValues.put(StringDecoder.decode(""), Boolean.valueOf(impressionState.isFocused()));
        contentValues.put(StringDecoder.decode(""), Boolean.valueOf(impressionState.isFullscreen()));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getViewTime()));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getStartTime()));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getLoadedAt()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getDuration()));
        contentValues.put(StringDecoder.decode(""), impressionState.getSearchId());
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getSourceId()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getSspId()));
        contentValues.put(StringDecoder.decode(""), impressionState.getPlacementId());
        // Each of the four timers is split into two columns: total milliseconds and toggle count.
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getVisibleTimer().getTotalMillis()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getVisibleTimer().getToggleCount()));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getFullscreenTimer().getTotalMillis()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getFullscreenTimer().getToggleCount()));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getFocusTimer().getTotalMillis()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getFocusTimer().getToggleCount()));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getAudibleTimer().getTotalMillis()));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getAudibleTimer().getToggleCount()));
        contentValues.put(StringDecoder.decode(""), impressionState.getTrackedName());
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(impressionState.getAreaPercent()));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(impressionState.getLastUpdate()));
        return contentValues;
    }

    static {
        LazyValue lazyValue;
        databaseName = StringDecoder.decode("");
        // The holder is created here. The store itself waits until DatabaseHolder.get first reads
        // the lazy value.
        holder = new DatabaseHolder();
        // Single shared store, created on first access
        lazyValue = LazyFactory.lazy(LazyMode.SYNCHRONIZED, (ResultBlock) DatabaseFactory.INSTANCE);
        lazyStore$delegate = lazyValue;
    }
}
