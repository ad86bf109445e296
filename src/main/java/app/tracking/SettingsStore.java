/*
 * Reads and writes typed key/value settings through the application's ContentResolver. Each value
 * type has its own authority string, which buildUri combines with the key into a provider URI.
 * Getters query that URI and use Reader to take the first column of the first row, and setters
 * insert a ContentValues holding the key and value. Every resolver failure is printed and
 * swallowed, so getters return the caller's fallback and setters silently do nothing.
 */
package app.tracking;

import app.components.PrefsProvider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

// Key/value settings read and written through the app's content provider.
public final class SettingsStore {
    /**
     * These authorities are assigned here and again in the static block below; both assignments
     * use the same decode calls.
     */
    private static String intAuthority = StringDecoder.decode("");
    private static String longAuthority = StringDecoder.decode("");
    private static String boolAuthority = StringDecoder.decode("");
    private static String doubleAuthority = StringDecoder.decode("");
    private static String stringAuthority = StringDecoder.decode("");

    public static final String getIntAuthority() { return intAuthority; }
    public static final String getLongAuthority() { return longAuthority; }
    public static final String getBoolAuthority() { return boolAuthority; }
    public static final String getDoubleAuthority() { return doubleAuthority; }
    public static final String getStringAuthority() { return stringAuthority; }

    private final Context context;

    public SettingsStore(Context context) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        this.context = context;
    }

    public final String getString(String key, String fallback) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        try {
            // The URI carries the key and the string authority, so the provider chooses the stored
            // type from the authority.
            Cursor cursor = context.getContentResolver().query(buildUri(key, stringAuthority), null, null, null, null);
            // A null cursor or an empty result gives the fallback, while a row whose value is null
            // returns null.
            return Reader.queryString(READER, cursor, fallback);
        } catch (Exception ex) { ex.printStackTrace(); }
        return fallback;
    }

    public final long getLong(String key, long fallback) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        try {
            // Same path as getString but with the long authority and Cursor.getLong.
            Cursor cursor = context.getContentResolver().query(buildUri(key, longAuthority), null, null, null, null);
            return Reader.queryLong(READER, cursor, fallback);
        } catch (Exception ex) { ex.printStackTrace(); }
        return fallback;
    }

    public final int getInt(String key, int fallback) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        try {
            // Same path as getString but with the int authority and Cursor.getInt.
            Cursor cursor = context.getContentResolver().query(buildUri(key, intAuthority), null, null, null, null);
            return Reader.queryInt(READER, cursor, fallback);
        } catch (Exception ex) { ex.printStackTrace(); }
        return fallback;
    }

    public final void putString(String key, String value) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        ContentValues cv = new ContentValues();
        // The value is stored under the same key that also goes into the URI, so the provider
        // receives the key twice.
        cv.put(key, value);
        // The insert result is ignored, and a failed write is only printed.
        try { context.getContentResolver().insert(buildUri(key, stringAuthority), cv); }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    public final void putLong(String key, long value) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        ContentValues cv = new ContentValues();
        cv.put(key, value);
        try { context.getContentResolver().insert(buildUri(key, longAuthority), cv); }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    public final void putInt(String key, int value) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        ContentValues cv = new ContentValues();
        cv.put(key, value);
        try { context.getContentResolver().insert(buildUri(key, intAuthority), cv); }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    private final Uri buildUri(String key, String authority) {
        // Every getter and setter builds its URI here, pairing the key with a type-specific
        // authority.
        return PrefsProvider.uriBuilder.build(key, authority);
    }

    /**
     * Shared stateless reader instance that the getters pass to the static query helpers.
     */
    public static final Reader READER = new Reader(null);

    static {
        intAuthority = StringDecoder.decode("");
        longAuthority = StringDecoder.decode("");
        boolAuthority = StringDecoder.decode("");
        doubleAuthority = StringDecoder.decode("");
        stringAuthority = StringDecoder.decode("");
    }

    public static final class Reader {
        private Reader() {}

        public Reader(ConstructorMarker marker) {
            this();
        }

        public final String getIntAuthority() { return intAuthority; }
        public final String getLongAuthority() { return longAuthority; }
        public final String getBoolAuthority() { return boolAuthority; }
        public final String getDoubleAuthority() { return doubleAuthority; }
        public final String getStringAuthority() { return stringAuthority; }
        /**
         * The boolean accessor returns the same value as getBoolAuthority, and getFloatAuthority
         * returns the double authority.
         */
        public final String getBooleanAuthority() { return boolAuthority; }
        public final String getFloatAuthority() { return doubleAuthority; }

        // Reads the first column of the first row, falling back when there is none; closes the cursor.
        private final String readString(Cursor cursor, String fallback) {
            if (cursor == null) return fallback;
            // An empty result still closes the cursor before the fallback is returned.
            if (!cursor.moveToFirst()) { cursor.close(); return fallback; }
            String v = cursor.getString(0);
            cursor.close();
            return v;
        }

        private final int readInt(Cursor cursor, int fallback) {
            if (cursor == null) return fallback;
            if (!cursor.moveToFirst()) { cursor.close(); return fallback; }
            int v = cursor.getInt(0);
            cursor.close();
            return v;
        }

        private final long readLong(Cursor cursor, long fallback) {
            if (cursor == null) return fallback;
            if (!cursor.moveToFirst()) { cursor.close(); return fallback; }
            long v = cursor.getLong(0);
            cursor.close();
            return v;
        }

        /**
         * Static entry points that delegate to the private readers of the given instance.
         */
        public static final long queryLong(Reader r, Cursor c, long d) { return r.readLong(c, d); }
        public static final int queryInt(Reader r, Cursor c, int d) { return r.readInt(c, d); }
        public static final String queryString(Reader r, Cursor c, String d) { return r.readString(c, d); }
    }
}
