/*
 * Routes content provider requests by URI path to one of three SQLite helpers. Two paths go to the
 * ReportDbHelper database, one to LogDbHelper and one to DatabaseHelper3, each with its own table.
 * onCreate builds the three helpers. Each request then uses a private accessor to open a readable
 * or writable database, which returns null instead of throwing when the file can't be opened or
 * hits a disk I/O error. Query, insert, delete and update share the same path dispatch. A missing
 * database, an unknown path or a SQL error becomes null, a row id of -1 or a count of 0 rather
 * than an exception.
 */
package app.components;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DatabaseHelper3;
import app.tracking.LogDbHelper;
import app.tracking.ReportDbHelper;
import app.tracking.StringDecoder;

public final class DatabaseProvider2 extends ContentProvider {

  /**
   * These strings are decoded once at class load; the path constants are compared against the full
   * path returned by Uri.getPath().
   */
  private static final String authority = StringDecoder.decode("");

  private static final String pathSettings = StringDecoder.decode("");

  private static final String pathHistory = StringDecoder.decode("");

  private static final String pathBookmarks = StringDecoder.decode("");

  private static final String pathCounter = StringDecoder.decode("");

  public static final ProviderCompanion Companion = new ProviderCompanion(null);

  /**
   * The three helpers stay null until onCreate, which is why every accessor checks for null first.
   */
  private ReportDbHelper mainDatabase;

  private LogDbHelper cacheDatabase;

  private DatabaseHelper3 historyDatabase;

  /**
   * Only the two listed SQLite exceptions are caught and logged; both lead to a null return, which
   * callers treat as no database.
   */
  private final SQLiteDatabase readMainDatabase() {
    try {
      ReportDbHelper helper = this.mainDatabase;
      return helper != null ? helper.getReadableDatabase() : null;
    } catch (SQLiteCantOpenDatabaseException e) {
      e.printStackTrace();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Same handling as the reader, but it asks for a writable database; the cache and history
   * accessors below repeat this pair for their helpers.
   */
  private final SQLiteDatabase writeMainDatabase() {
    try {
      ReportDbHelper helper = this.mainDatabase;
      return helper != null ? helper.getWritableDatabase() : null;
    } catch (SQLiteCantOpenDatabaseException e) {
      e.printStackTrace();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
    }

    return null;
  }

  private final SQLiteDatabase readCacheDatabase() {
    try {
      LogDbHelper helper = this.cacheDatabase;
      return helper != null ? helper.getReadableDatabase() : null;
    } catch (SQLiteCantOpenDatabaseException e) {
      e.printStackTrace();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
    }

    return null;
  }

  private final SQLiteDatabase writeCacheDatabase() {
    try {
      LogDbHelper helper = this.cacheDatabase;
      return helper != null ? helper.getWritableDatabase() : null;
    } catch (SQLiteCantOpenDatabaseException e) {
      e.printStackTrace();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
    }

    return null;
  }

  private final SQLiteDatabase readHistoryDatabase() {
    try {
      DatabaseHelper3 helper = this.historyDatabase;
      return helper != null ? helper.getReadableDatabase() : null;
    } catch (SQLiteCantOpenDatabaseException e) {
      e.printStackTrace();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
    }

    return null;
  }

  private final SQLiteDatabase writeHistoryDatabase() {
    try {
      DatabaseHelper3 helper = this.historyDatabase;
      return helper != null ? helper.getWritableDatabase() : null;
    } catch (SQLiteCantOpenDatabaseException e) {
      e.printStackTrace();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * The context is fetched and checked again before each helper is built; returning true reports a
   * successful load.
   */
  @Override
  public boolean onCreate() {
    
    Context context = this.getContext();
    Checks.checkNotNullExpressionValue(context, StringDecoder.decode(""));
    this.mainDatabase = new ReportDbHelper(context);
    
    context = this.getContext();
    Checks.checkNotNullExpressionValue(context, StringDecoder.decode(""));
    this.cacheDatabase = new LogDbHelper(context);
    
    context = this.getContext();
    Checks.checkNotNullExpressionValue(context, StringDecoder.decode(""));
    this.historyDatabase = new DatabaseHelper3(context);

    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Checks.checkNotNullParameter(uri, StringDecoder.decode(""));
    String path = uri.getPath();
    // The builder gets one table per path; projection, selection, arguments and sort order come
    // straight from the caller, with no grouping or having clause.
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    SQLiteDatabase database;
    if (Checks.areEqual((Object)pathSettings, (Object)path)) {
      database = this.readMainDatabase();
      builder.setTables(StringDecoder.decode(""));
    } else if (Checks.areEqual((Object)pathHistory, (Object)path)) {
      database = this.readMainDatabase();
      builder.setTables(StringDecoder.decode(""));
    } else if (Checks.areEqual((Object)pathBookmarks, (Object)path)) {
      database = this.readCacheDatabase();
      builder.setTables(StringDecoder.decode(""));
    } else if (Checks.areEqual((Object)pathCounter, (Object)path)) {
      database = this.readHistoryDatabase();
      builder.setTables(StringDecoder.decode(""));
    } else {
      // An unknown path yields a null cursor before any database is opened.
      return null;
    }

    // A database that could not be opened and a SQLite error during the query both return null.
    if (database == null) {
      return null;
    } else {
      try {
        return builder.query(database, projection, selection, selectionArgs, (String)null, (String)null, sortOrder);
      } catch (SQLiteException e) {
        return null;
      }
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Checks.checkNotNullParameter(uri, StringDecoder.decode(""));
    String path = uri.getPath();
    // Stays -1 for an unknown path, a missing database or a caught SQLException;
    // SQLiteDatabase.insert also returns -1 on its own failures.
    long rowId = -1L;

    try {
      SQLiteDatabase database;
      if (Checks.areEqual((Object)pathSettings, (Object)path)) {
        database = this.writeMainDatabase();
        if (database != null) {
          rowId = database.insert(StringDecoder.decode(""), (String)null, values);
        }
      } else if (Checks.areEqual((Object)pathHistory, (Object)path)) {
        database = this.writeMainDatabase();
        if (database != null) {
          rowId = database.insert(StringDecoder.decode(""), (String)null, values);
        }
      } else if (Checks.areEqual((Object)pathBookmarks, (Object)path)) {
        database = this.writeCacheDatabase();
        if (database != null) {
          rowId = database.insert(StringDecoder.decode(""), (String)null, values);
        }
      } else if (Checks.areEqual((Object)pathCounter, (Object)path)) {
        database = this.writeHistoryDatabase();
        if (database != null) {
          rowId = database.insert(StringDecoder.decode(""), (String)null, values);
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }

    // The result is built from the path and row id only, without scheme or authority, so row 5
    // gives the path followed by /5, and any failure ends in /-1.
    return Uri.parse(path + '/' + rowId);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    Checks.checkNotNullParameter(uri, StringDecoder.decode(""));
    String path = uri.getPath();
    // Returned when the target database can't be opened.
    int none = 0;

    try {
      SQLiteDatabase database;
      if (Checks.areEqual((Object)pathSettings, (Object)path)) {
        database = this.writeMainDatabase();
        // SQLiteDatabase.delete returns the number of removed rows, and a null selection deletes
        // every row in the table.
        return database != null ? database.delete(StringDecoder.decode(""), selection, selectionArgs) : none;
      } else if (Checks.areEqual((Object)pathHistory, (Object)path)) {
        database = this.writeMainDatabase();
        return database != null ? database.delete(StringDecoder.decode(""), selection, selectionArgs) : none;
      } else if (Checks.areEqual((Object)pathBookmarks, (Object)path)) {
        database = this.writeCacheDatabase();
        return database != null ? database.delete(StringDecoder.decode(""), selection, selectionArgs) : none;
      } else if (Checks.areEqual((Object)pathCounter, (Object)path)) {
        database = this.writeHistoryDatabase();
        return database != null ? database.delete(StringDecoder.decode(""), selection, selectionArgs) : none;
      } else {
        return 0;
      }
    } catch (SQLException e) {
      // SQL errors report zero rows affected instead of propagating to the caller.
      return 0;
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    Checks.checkNotNullParameter(uri, StringDecoder.decode(""));
    String path = uri.getPath();
    int none = 0;

    try {
      SQLiteDatabase database;
      if (Checks.areEqual((Object)pathSettings, (Object)path)) {
        database = this.writeMainDatabase();
        // Update follows the same dispatch as delete and returns the number of changed rows.
        return database != null ? database.update(StringDecoder.decode(""), values, selection, selectionArgs) : none;
      } else if (Checks.areEqual((Object)pathHistory, (Object)path)) {
        database = this.writeMainDatabase();
        return database != null ? database.update(StringDecoder.decode(""), values, selection, selectionArgs) : none;
      } else if (Checks.areEqual((Object)pathBookmarks, (Object)path)) {
        database = this.writeCacheDatabase();
        return database != null ? database.update(StringDecoder.decode(""), values, selection, selectionArgs) : none;
      } else if (Checks.areEqual((Object)pathCounter, (Object)path)) {
        database = this.writeHistoryDatabase();
        return database != null ? database.update(StringDecoder.decode(""), values, selection, selectionArgs) : none;
      } else {
        return 0;
      }
    } catch (SQLException e) {
      return 0;
    }
  }

  @Override
  public String getType(Uri uri) {
    Checks.checkNotNullParameter(uri, StringDecoder.decode(""));
    return null;
  }

  public static final class ProviderCompanion {
    private ProviderCompanion() {
    }

    public ProviderCompanion(ConstructorMarker marker) {
      this();
    }
  }
}
