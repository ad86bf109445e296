/*
 * Reads and deletes event rows through the app's content provider. Both operations filter by a
 * retry threshold and a key. queryEvents turns each cursor row into a MessageFactory.Message2.
 * deleteEvents removes rows using the same two selection arguments.
 */
package app.tracking;

import app.components.DatabaseProvider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class EventStore {
    /**
     * Returns null when the query throws before the cursor opens or when the resolver gives no
     * cursor. Returns an empty list when the cursor has no rows. An exception after the list
     * exists is swallowed and the rows read so far are returned, so callers must handle null,
     * empty and partial results.
     */
    public static List<MessageFactory.Message2> queryEvents(Context context, long retryThreshold, String key) {
        List<MessageFactory.Message2> events = null;
        try {
            String query = StringDecoder.decode("");
            // The threshold is passed as its decimal string, so 3 becomes "3", and the key is
            // second; the resolver binds them in order to the selection's placeholders.
            String[] selectionArgs = new String[] {String.valueOf(retryThreshold), key};
            Uri uri = DatabaseProvider.getContentUri(context);
            Cursor cursor = context.getContentResolver().query(uri, null, query, selectionArgs, null);
            if (cursor != null) {
                events = new ArrayList<MessageFactory.Message2>();
                while (cursor.moveToNext()) {
                    int colIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    // getColumnIndex gives -1 for a column the cursor lacks, so each field falls
                    // back to 0 or null instead of throwing.
                    int id = (colIndex >= 0) ? cursor.getInt(colIndex) : 0;
                    colIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    String content = (colIndex >= 0) ? cursor.getString(colIndex) : null;
                    colIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    String storeId = (colIndex >= 0) ? cursor.getString(colIndex) : null;
                    colIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    int retryCount = (colIndex >= 0) ? cursor.getInt(colIndex) : 0;
                    colIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    String channel = (colIndex >= 0) ? cursor.getString(colIndex) : null;
                    colIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    int mode = (colIndex >= 0) ? cursor.getInt(colIndex) : 0;
                    MessageFactory.Message2 event = MessageFactory.create(id, content, storeId, retryCount, channel, mode);
                    events.add(event);
                }
                cursor.close();
            }
        } catch (Exception exception) {
        }
        return events;
    }

    /**
     * Any failure is swallowed and the row count from delete is ignored, so callers get no sign of
     * what was removed.
     */
    public static void deleteEvents(Context context, long retryThreshold, String key) {
        try {
            String selection = StringDecoder.decode("");
            String[] selectionArgs = new String[] {String.valueOf(retryThreshold), key};
            Uri uri = DatabaseProvider.getContentUri(context);
            context.getContentResolver().delete(uri, selection, selectionArgs);
        } catch (Exception exception) {
        }
    }
}
