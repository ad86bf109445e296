/*
 * Keeps an index from string keys to file paths, each with a last-used timestamp, stored through a
 * content provider whose URI comes from ContentUriFactory. Looking up a key returns its path and
 * refreshes the timestamp. Storing a key first evicts older entries beyond the limits of 50 files
 * and 5 MiB, deleting both their rows and their files, and then replaces the key's row. Lookup and
 * store synchronize on the instance; removal does not. The nested Schema exposes the static
 * database, table and column names to other classes.
 */
package app.tracking;

import app.components.ContentUriFactory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class FileCache implements DiskCache2 {
    private final Context context;
    /**
     * Stateless accessor object that CacheDbHelper reads for the names it builds the database
     * from.
     */
    public static final FileCache.Schema schema;

    @Override
    public synchronized String getCachedPath(String key) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        Cursor cursor = (Cursor)null;

        try {
            // A query failure is printed and leaves the cursor null, so the method returns null.
            cursor = this.context.getContentResolver().query(ContentUriFactory.companion.buildUri(this.context), (String[])null, FileCache.keyColumn + StringDecoder.decode(""), new String[]{key}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = (String)null;
        if (cursor != null) {
            // Only the first matching row is read; a missing path column also yields null.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(FileCache.pathColumn);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }

            cursor.close();
        }

        // Refreshing the timestamp on each hit moves the entry towards the newest end, so
        // putCachedPath evicts it later.
        if (path != null) {
            ContentValues values = new ContentValues();
            values.put(FileCache.timestampColumn, SystemClock.currentTime());

            try {
                this.context.getContentResolver().update(ContentUriFactory.companion.buildUri(this.context), values, FileCache.keyColumn + StringDecoder.decode(""), new String[]{key});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    @Override
    public synchronized void putCachedPath(String key, String path) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        Checks.checkNotNull(path, StringDecoder.decode(""));
        Cursor cursor = (Cursor)null;

        try {
            // With the timestamp column as the sort order, the last row is taken as the newest
            // entry.
            cursor = this.context.getContentResolver().query(ContentUriFactory.companion.buildUri(this.context), (String[])null, null, null, FileCache.timestampColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        int filesCount = 0;
        long filesSize = 0L;
        if (cursor != null) {
            // Walk from the newest entry; everything past the count and size limits is evicted
            if (cursor.moveToLast()) {
                // The newest row is always examined. Counting stops once 50 files or 5 MiB is
                // reached or the rows run out, so the file that crosses the size limit is still
                // kept. Rows with empty paths add nothing to either total.
                do {
                    int columnIndex = cursor.getColumnIndex(FileCache.pathColumn);
                    if (columnIndex >= 0) {
                        String cPath = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty((CharSequence)cPath)) {
                            File cFile = new File(cPath);
                            ++filesCount;
                            filesSize += cFile.length();
                        }
                    }
                } while (cursor.moveToPrevious() && filesCount < FileCache.maxFiles && filesSize < FileCache.maxTotalBytes);

                // Only rows older than where counting stopped are collected. If counting ran out
                // of rows, moveToPrevious fails at once and nothing is evicted.
                while (cursor.moveToPrevious()) {
                    int keyIndex = cursor.getColumnIndex(FileCache.keyColumn);
                    int pathIndex = cursor.getColumnIndex(FileCache.pathColumn);
                    if (pathIndex >= 0 && keyIndex >= 0) {
                        keys.add(cursor.getString(keyIndex));
                        paths.add(cursor.getString(pathIndex));
                    }
                }

                // Index rows are deleted first and their files afterwards; the boolean from
                // File.delete is ignored.
                for (String oldKey : keys) {
                    if (!TextUtils.isEmpty((CharSequence)oldKey)) {
                        Checks.checkNotEmpty(oldKey, StringDecoder.decode(""));
                        this.removeCachedPath(oldKey);
                    }
                }

                for (String oldPath : paths) {
                    if (!TextUtils.isEmpty((CharSequence)oldPath)) {
                        (new File(oldPath)).delete();
                    }
                }
            }

            cursor.close();
        }

        // Deleting any row with this key first leaves one row per key; the file that row pointed
        // to stays on disk.
        this.removeCachedPath(key);
        ContentValues values = new ContentValues();
        values.put(FileCache.keyColumn, key);
        values.put(FileCache.pathColumn, path);
        values.put(FileCache.timestampColumn, SystemClock.currentTime());

        try {
            // The insert is attempted even when the eviction query failed and no eviction took
            // place.
            this.context.getContentResolver().insert(ContentUriFactory.companion.buildUri(this.context), values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void removeCachedPath(String key) {
        Checks.checkNotNull(key, StringDecoder.decode(""));

        try {
            // Only IllegalArgumentException is caught here; other exceptions from the provider
            // reach the caller.
            this.context.getContentResolver().delete(ContentUriFactory.companion.buildUri(this.context), FileCache.keyColumn + StringDecoder.decode(""), new String[]{key});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    private static String databaseName;
    private static String tableName;
    private static String keyColumn;
    private static String pathColumn;
    private static String timestampColumn;
    private static long maxTotalBytes;
    private static int maxFiles;

    public FileCache(Context context) {
        Checks.checkNotNull(context, StringDecoder.decode(""));

        this.context = context;
    }

    public static final String getDatabaseName() {
        return databaseName;
    }

    public static final String getPathColumn() {
        return pathColumn;
    }

    public static final String getKeyColumn() {
        return keyColumn;
    }

    public static final String getTableName() {
        return tableName;
    }

    public static final String getTimestampColumn() {
        return timestampColumn;
    }

    public static final class Schema {
        public final String getDatabaseName() {
            return FileCache.getDatabaseName();
        }

        public final String getTableName() {
            return FileCache.getTableName();
        }

        public final String getKeyColumn() {
            return FileCache.getKeyColumn();
        }

        public final String getPathColumn() {
            return FileCache.getPathColumn();
        }

        public final String getTimestampColumn() {
            return FileCache.getTimestampColumn();
        }

        private Schema() {
        }

        public Schema(ConstructorMarker marker) {
            this();
        }
    }

    static {
        // 5 * 1024 * 1024 = 5,242,880 bytes across the newest files kept.
        maxTotalBytes = 5L * 1024L * 1024L;
        maxFiles = 50;
        databaseName = StringDecoder.decode("");
        tableName = StringDecoder.decode("");
        keyColumn = StringDecoder.decode("");
        pathColumn = StringDecoder.decode("");
        timestampColumn = StringDecoder.decode("");
        schema = new FileCache.Schema((ConstructorMarker)null);
        databaseName = StringDecoder.decode("");
        tableName = StringDecoder.decode("");
        keyColumn = StringDecoder.decode("");
        pathColumn = StringDecoder.decode("");
        timestampColumn = StringDecoder.decode("");
        maxFiles = 50;
        maxTotalBytes = 5L * 1024L * 1024L;
    }
}
