/*
 * Exposes SQLite tables through a ContentProvider and picks the table by matching the URI path
 * against each EventType's policy path. Each operation gets a database from the AdStatsDbHelper
 * created in onCreate, resolves the table, and runs the insert, query, update or delete. If the
 * database can't be opened or no table matches, the operation returns a neutral result: row id -1,
 * a null cursor, or 0 rows. Caught SQLite errors are reported to AdManager3.eventTracker as an
 * event whose map holds the exception's simple class name and message.
 */
package com.gardavio.android.armada.sdk.policy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AdManager3;
import app.tracking.AdStatsDbHelper;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.EventSink4;
import app.tracking.EventType;
import app.tracking.StringDecoder;

public final class PolicyProvider extends ContentProvider {

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public static final String authority;

    static {
        authority = StringDecoder.decode("");
    }

    public static final Companion companion = new Companion(null);

    /**
     * Assigned in onCreate. Both database getters return null while it is null.
     */
    private AdStatsDbHelper databaseHelper;

    /**
     * Returns null instead of throwing when the database can't be opened or a disk I/O error
     * occurs, and callers treat null as "no database". Any other exception from
     * getReadableDatabase propagates to the caller.
     */
    private SQLiteDatabase getReadDatabase() {
        SQLiteDatabase db = null;
        try {
            db = databaseHelper != null ? databaseHelper.getReadableDatabase() : null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            // The map holds the exception's simple class name and its message, with a null message
            // replaced by an empty string.
            Map map = new HashMap();
            String key = StringDecoder.decode("");
            String simpleName = e.getClass().getSimpleName();
            Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
            map.put(key, simpleName);
            key = StringDecoder.decode("");
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            map.put(key, message);
            // The tracker is a static field that may be unset, in which case the event is dropped
            // after the stack trace is printed.
            EventSink4 eventTracker = AdManager3.eventTracker;
            if (eventTracker != null) {
                eventTracker.onEvent(StringDecoder.decode(""), map);
            }
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            Map map = new HashMap();
            String key = StringDecoder.decode("");
            String simpleName = e.getClass().getSimpleName();
            Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
            map.put(key, simpleName);
            key = StringDecoder.decode("");
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            map.put(key, message);
            EventSink4 eventTracker = AdManager3.eventTracker;
            if (eventTracker != null) {
                eventTracker.onEvent(StringDecoder.decode(""), map);
            }
        }
        return db;
    }

    /**
     * Same handling as getReadDatabase, but opens the database for writing. Insert, update and
     * delete all depend on it.
     */
    private SQLiteDatabase getWriteDatabase() {
        SQLiteDatabase db = null;
        try {
            db = databaseHelper != null ? databaseHelper.getWritableDatabase() : null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Map map = new HashMap();
            String key = StringDecoder.decode("");
            String simpleName = e.getClass().getSimpleName();
            Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
            map.put(key, simpleName);
            key = StringDecoder.decode("");
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            map.put(key, message);
            EventSink4 eventTracker = AdManager3.eventTracker;
            if (eventTracker != null) {
                eventTracker.onEvent(StringDecoder.decode(""), map);
            }
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            Map map = new HashMap();
            String key = StringDecoder.decode("");
            String simpleName = e.getClass().getSimpleName();
            Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
            map.put(key, simpleName);
            key = StringDecoder.decode("");
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            map.put(key, message);
            EventSink4 eventTracker = AdManager3.eventTracker;
            if (eventTracker != null) {
                eventTracker.onEvent(StringDecoder.decode(""), map);
            }
        }
        return db;
    }

    /**
     * Scans EventType values in declaration order, so if two types share a policy path, the
     * earlier constant wins. Returns null when nothing matches, and every operation then returns
     * its neutral result.
     */
    private String getTableForPath(String path) {
        String tableName = null;
        for (EventType type : EventType.values()) {
            boolean matches = Checks.areEqual(type.getPolicyPath(), path);
            if (matches) {
                tableName = type.getTableName();
                break;
            }
        }
        return tableName;
    }

    @Override
    public String getType(Uri uri) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID;

        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
        String path = uri.getPath();
        SQLiteDatabase db = getWriteDatabase();
        String tableName = getTableForPath(path);

        // -1 matches the failure value of SQLiteDatabase.insert, so callers see one marker for a
        // missing table, a missing database or an insert error.
        if (tableName == null || db == null) {
            rowID = -1L;
        } else {
            try {
                rowID = db.insert(tableName, null, values);
            } catch (SQLException e) {
                e.printStackTrace();
                Map map = new HashMap();
                String key = StringDecoder.decode("");
                String simpleName = e.getClass().getSimpleName();
                Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
                map.put(key, simpleName);
                key = StringDecoder.decode("");
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                map.put(key, message);
                EventSink4 eventTracker = AdManager3.eventTracker;
                if (eventTracker != null) {
                    eventTracker.onEvent(StringDecoder.decode(""), map);
                }
                rowID = -1L;
            }
        }

        // The result is path + "/" + row id, with no scheme or authority. For example, path
        // /events with row 7 gives /events/7, and a failure gives /events/-1.
        StringBuilder append = new StringBuilder().append(path).append("/");
        return Uri.parse(append.append(rowID).toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
        Cursor cursor;
        String path = uri.getPath();
        SQLiteDatabase db = getReadDatabase();
        SQLiteQueryBuilder sqldb = new SQLiteQueryBuilder();
        String tableName = getTableForPath(path);
        try {
            // The query has no groupBy or having clause, so only projection, selection and
            // sortOrder shape the result.
            if (tableName != null && db != null) {
                sqldb.setTables(tableName);
                cursor = sqldb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            } else {
                cursor = null;
            }
        } catch (SQLiteException e) {
            Map map = new HashMap();
            String key = StringDecoder.decode("");
            String simpleName = e.getClass().getSimpleName();
            Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
            map.put(key, simpleName);
            key = StringDecoder.decode("");
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            map.put(key, message);
            EventSink4 eventTracker = AdManager3.eventTracker;
            if (eventTracker != null) {
                eventTracker.onEvent(StringDecoder.decode(""), map);
            }
            cursor = null;
        }

        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded. The database itself is opened only
        // later, when an operation calls one of the getters.
        databaseHelper = new AdStatsDbHelper(getContext());
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
        String path = uri.getPath();
        SQLiteDatabase db = getWriteDatabase();
        String tableName = getTableForPath(path);
        int deletedRows;
        // 0 is returned for a missing database or table and for an SQL error, the same as a delete
        // that matched no rows.
        if (db != null && tableName != null) {
            try {
                deletedRows = db.delete(tableName, selection, selectionArgs);
            } catch (SQLException e) {
                e.printStackTrace();
                Map map = new HashMap();
                String key = StringDecoder.decode("");
                String simpleName = e.getClass().getSimpleName();
                Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
                map.put(key, simpleName);
                key = StringDecoder.decode("");
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                map.put(key, message);
                EventSink4 eventTracker = AdManager3.eventTracker;
                if (eventTracker != null) {
                    eventTracker.onEvent(StringDecoder.decode(""), map);
                }
                deletedRows = 0;
            }
        } else {
            deletedRows = 0;
        }

        return deletedRows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(""));
        String path = uri.getPath();
        SQLiteDatabase db = getWriteDatabase();
        String tableName = getTableForPath(path);
        int updatedRows;
        // As with delete, 0 covers no matching rows, a missing table or database, and a caught
        // SQLException.
        if (db != null && tableName != null) {
            try {
                updatedRows = db.update(tableName, values, selection, selectionArgs);
            } catch (SQLException e) {
                e.printStackTrace();
                Map map = new HashMap();
                String key = StringDecoder.decode("");
                String simpleName = e.getClass().getSimpleName();
                Checks.checkExpressionValueIsNotNull(simpleName, StringDecoder.decode(""));
                map.put(key, simpleName);
                key = StringDecoder.decode("");
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                map.put(key, message);
                EventSink4 eventTracker = AdManager3.eventTracker;
                if (eventTracker != null) {
                    eventTracker.onEvent(StringDecoder.decode(""), map);
                }
                updatedRows = 0;
            }
        } else {
            updatedRows = 0;
        }

        return updatedRows;
    }

}
