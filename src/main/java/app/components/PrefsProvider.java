/*
 * Exposes one SharedPreferences file through ContentProvider insert and query, using URIs whose
 * last two path segments name a key and a value type. insert hands each ContentValues entry to
 * PrefsWriteHandler, which commits it on its own HandlerThread, and at once records the value in a
 * static cache so reads see it before the commit lands. query answers from the cache first,
 * otherwise reads the file with the getter chosen by the type segment and stores the result back
 * in the cache. update and delete change nothing and return 0, and UriBuilder assembles the URIs
 * that query expects.
 */
package app.components;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.tracking.AdManager3;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.SettingsStore;
import app.tracking.StringDecoder;

public final class PrefsProvider extends ContentProvider {
    private static String mimeSubType = StringDecoder.decode("");
    private static String pathSegment = StringDecoder.decode("");
    public static final String prefsFileName = StringDecoder.decode("");
    /**
     * Static builder for the URIs that query parses.
     */
    public static final UriBuilder uriBuilder = new UriBuilder(null);
    // in-memory copy of written values, checked before the preferences file
    private static final ConcurrentHashMap<String, Object> cache;
    /**
     * Created in onCreate; insert reports an uninitialized error if it is still null.
     */
    private PrefsWriteHandler writeHandler;

    public static final String getMimeSubType() {
        return mimeSubType;
    }

    public static final String getPathSegment() {
        return pathSegment;
    }

    public static final class UriBuilder {
        private UriBuilder() {
        }

        public UriBuilder(ConstructorMarker marker) {
            this();
        }

        /**
         * Concatenates the fixed base, package name, mimeSubType and pathSegment, then appends the
         * key and type as two path segments. query reads these at segments 1 and 2, so the base
         * must yield exactly one segment before them. With no context set, StringBuilder appends
         * the text null where the package name would go.
         */
        public final Uri buildUri(String columnName, String columnType) {
            Checks.requireNonNullParameter(columnName, StringDecoder.decode(""));
            Checks.requireNonNullParameter(columnType, StringDecoder.decode(""));
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            Context context = AdManager3.context;
            sb.append(context != null ? context.getPackageName() : null);
            sb.append(StringDecoder.decode(""));
            sb.append(getMimeSubType());
            sb.append(StringDecoder.decode(""));
            sb.append(getPathSegment());
            Uri uri = Uri.parse(sb.toString()).buildUpon().appendPath(columnName).appendPath(columnType).build();
            Checks.requireNonNullValue(uri, StringDecoder.decode(""));
            return uri;
        }

        /**
         * Same result as buildUri.
         */
        public final Uri build(String columnName, String columnType) { return buildUri(columnName, columnType); }
    }

    // writes preference changes on a background looper
    static final class PrefsWriteHandler extends Handler {
        /**
         * Message codes: each enqueue method stores one in Message.what and handleMessage
         * dispatches on it, so the values must stay distinct.
         */
        private static int removeCode = 1;
        private static int putLongCode = 2;
        private static int putIntCode = 3;
        private static int putStringCode = 4;
        private static int putBooleanCode = 5;
        private static int putFloatCode = 6;
        /**
         * Bundle keys under which every message carries the preference key and its value.
         */
        private static String keyExtra = StringDecoder.decode("");
        private static String valueExtra = StringDecoder.decode("");
        public static final HandlerCompanion companion = new HandlerCompanion(null);
        /**
         * Null when the provider had no context, in which case handleMessage drops every message.
         */
        private final SharedPreferences prefs;

        static {
            removeCode = 1;
            putLongCode = 2;
            putIntCode = 3;
            putStringCode = 4;
            putBooleanCode = 5;
            putFloatCode = 6;
            keyExtra = StringDecoder.decode("");
            valueExtra = StringDecoder.decode("");
        }

        /**
         * Packs the key and value into a Bundle and posts it; the write happens later on the
         * handler's looper, so this returns before anything is committed.
         */
        public final void enqueueLong(String columnName, long value) {
            Checks.requireNonNullParameter(columnName, StringDecoder.decode(""));
            Message message = new Message();
            message.what = putLongCode;
            Bundle data = new Bundle();
            data.putString(keyExtra, columnName);
            data.putLong(valueExtra, value);
            message.setData(data);
            sendMessage(message);
        }

        public final void enqueueInt(String columnName, int value) {
            Checks.requireNonNullParameter(columnName, StringDecoder.decode(""));
            Message message = new Message();
            message.what = putIntCode;
            Bundle data = new Bundle();
            data.putString(keyExtra, columnName);
            data.putInt(valueExtra, value);
            message.setData(data);
            sendMessage(message);
        }

        /**
         * Unlike the other enqueue methods the value must be non-null here; a null value reaches
         * enqueueRemove instead.
         */
        public final void enqueueString(String columnName, String value) {
            Checks.requireNonNullParameter(columnName, StringDecoder.decode(""));
            Checks.requireNonNullParameter(value, StringDecoder.decode(""));
            Message message = new Message();
            message.what = putStringCode;
            Bundle data = new Bundle();
            data.putString(keyExtra, columnName);
            data.putString(valueExtra, value);
            message.setData(data);
            sendMessage(message);
        }

        public final void enqueueFloat(String columnName, float value) {
            Checks.requireNonNullParameter(columnName, StringDecoder.decode(""));
            Message message = new Message();
            message.what = putFloatCode;
            Bundle data = new Bundle();
            data.putString(keyExtra, columnName);
            data.putFloat(valueExtra, value);
            message.setData(data);
            sendMessage(message);
        }

        public final void enqueueBoolean(String columnName, boolean value) {
            Checks.requireNonNullParameter(columnName, StringDecoder.decode(""));
            Message message = new Message();
            message.what = putBooleanCode;
            Bundle data = new Bundle();
            data.putString(keyExtra, columnName);
            data.putBoolean(valueExtra, value);
            message.setData(data);
            sendMessage(message);
        }

        /**
         * Removal messages carry only the key, with no value entry in the Bundle.
         */
        public final void enqueueRemove(String columnName) {
            Checks.requireNonNullParameter(columnName, StringDecoder.decode(""));
            Message message = new Message();
            message.what = removeCode;
            Bundle data = new Bundle();
            data.putString(keyExtra, columnName);
            message.setData(data);
            sendMessage(message);
        }

        /**
         * The looper decides which thread runs handleMessage and therefore every commit.
         */
        public PrefsWriteHandler(Looper looper, SharedPreferences preferences) {
            super(looper);
            Checks.requireNonNullParameter(looper, StringDecoder.decode(""));
            this.prefs = preferences;
        }

        public static final class HandlerCompanion {
            private HandlerCompanion() {
            }

            public HandlerCompanion(ConstructorMarker marker) {
                this();
            }
        }

        @Override
        @SuppressLint({"ApplySharedPref"})
        public void handleMessage(Message msg) {
            Checks.requireNonNullParameter(msg, StringDecoder.decode(""));
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences != null) {
                int what;
                Bundle data = msg.getData();
                if (data != null) {
                    String string = data.getString(keyExtra);
                    if (!TextUtils.isEmpty(string)) {
                        what = msg.what;
                        try {
                            if (what == removeCode) {
                                // Each branch opens its own editor and commits it synchronously,
                                // so writes reach the file one at a time in the order the messages
                                // were sent; commit blocks only this background thread.
                                sharedPreferences.edit().remove(string).commit();
                            } else if (what == putLongCode) {
                                sharedPreferences.edit().putLong(string, data.getLong(valueExtra)).commit();
                            } else if (what == putIntCode) {
                                sharedPreferences.edit().putInt(string, data.getInt(valueExtra)).commit();
                            } else if (what == putStringCode) {
                                sharedPreferences.edit().putString(string, data.getString(valueExtra)).commit();
                            } else if (what == putBooleanCode) {
                                sharedPreferences.edit().putBoolean(string, data.getBoolean(valueExtra)).commit();
                            } else if (what == putFloatCode) {
                                sharedPreferences.edit().putFloat(string, data.getFloat(valueExtra)).commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        Checks.requireNonNullParameter(uri, StringDecoder.decode(""));
        // The same MIME type is returned for every URI, built around mimeSubType.
        return StringDecoder.decode("") + mimeSubType + StringDecoder.decode("");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Checks.requireNonNullParameter(uri, StringDecoder.decode(""));
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Keys are removed by inserting a null value, not through this method.
        Checks.requireNonNullParameter(uri, StringDecoder.decode(""));
        return 0;
    }

    @Override
    public boolean onCreate() {
        // The thread is started before getLooper is asked for, because getLooper waits until a
        // running thread has prepared its looper.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(""));
        handlerThread.start();
        SharedPreferences sharedPreferences = null;
        Context context = getContext();
        if (context != null) {
            // Without a context the handler receives null preferences and silently drops all
            // writes.
            sharedPreferences = context.getSharedPreferences(prefsFileName, 0);
        }
        PrefsWriteHandler.HandlerCompanion handlerCompanion = PrefsWriteHandler.companion;
        Looper looper = handlerThread.getLooper();
        Checks.requireNonNullValue(looper, StringDecoder.decode(""));
        // One handler per provider instance, so every insert from this provider is serialized on
        // this thread.
        this.writeHandler = new PrefsWriteHandler(looper, sharedPreferences);
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Checks.requireNonNullParameter(uri, StringDecoder.decode(""));
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                String columnName = (String) entry.getKey();
                Object value = entry.getValue();

                // A null value means the key is to be removed.
                if (value == null) {
                    PrefsWriteHandler prefsWriteHandler = this.writeHandler;
                    if (prefsWriteHandler == null) {
                        Checks.throwUninitialized(StringDecoder.decode(""));
                    }
                    Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                    prefsWriteHandler.enqueueRemove(columnName);
                } else if (value instanceof String) {
                    PrefsWriteHandler prefsWriteHandler2 = this.writeHandler;
                    if (prefsWriteHandler2 == null) {
                        Checks.throwUninitialized(StringDecoder.decode(""));
                    }
                    Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                    prefsWriteHandler2.enqueueString(columnName, (String) value);
                } else if (value instanceof Boolean) {
                    PrefsWriteHandler prefsWriteHandler3 = this.writeHandler;
                    if (prefsWriteHandler3 == null) {
                        Checks.throwUninitialized(StringDecoder.decode(""));
                    }
                    Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                    // Unboxing the Boolean is fine here because null values were handled by the
                    // first branch.
                    prefsWriteHandler3.enqueueBoolean(columnName, (boolean) value);
                } else if (value instanceof Long) {
                    PrefsWriteHandler prefsWriteHandler4 = this.writeHandler;
                    if (prefsWriteHandler4 == null) {
                        Checks.throwUninitialized(StringDecoder.decode(""));
                    }
                    Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                    prefsWriteHandler4.enqueueLong(columnName, (long) value);
                } else if (value instanceof Integer) {
                    PrefsWriteHandler prefsWriteHandler5 = this.writeHandler;
                    if (prefsWriteHandler5 == null) {
                        Checks.throwUninitialized(StringDecoder.decode(""));
                    }
                    Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                    prefsWriteHandler5.enqueueInt(columnName, (int) value);
                } else if (value instanceof Float) {
                    PrefsWriteHandler prefsWriteHandler6 = this.writeHandler;
                    if (prefsWriteHandler6 == null) {
                        Checks.throwUninitialized(StringDecoder.decode(""));
                    }
                    Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                    prefsWriteHandler6.enqueueFloat(columnName, (float) value);
                }
                // The cache changes immediately, before the handler commits, so a query right
                // after insert sees the new value; inserting Boolean true caches 1.
                if (value == null) {
                    this.cache.remove(columnName);
                } else {
                    Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                    this.cache.put(columnName, value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
                }
            }
        }
        return null;
    }

    static {
        // Static initialization of the URI parts and the shared cache, done before any instance is
        // used.
        mimeSubType = StringDecoder.decode("");
        pathSegment = StringDecoder.decode("");
        cache = new ConcurrentHashMap<>();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Checks.requireNonNullParameter(uri, StringDecoder.decode(""));
        Context context = getContext();
        if (context != null) {
            // Key at segment 1 and type at segment 2, matching the two segments buildUri appends
            // after its one base segment.
            String columnName = (String) uri.getPathSegments().get(1);
            String columnType = (String) uri.getPathSegments().get(2);
            // One-column cursor named after the key; it is returned with no rows when no value is
            // found.
            MatrixCursor cursor = new MatrixCursor(new String[]{columnName});
            Object value = null;
            // A cache hit returns at once without opening the file.
            if (!this.cache.containsKey(columnName)) {
                value = null;
            } else {
                value = this.cache.get(columnName);
                if (value != null) {
                    cursor.newRow().add(value);
                    return cursor;
                }
            }
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, 0);
            // A key missing from the file yields an empty cursor rather than a default value.
            if (!prefs.contains(columnName)) {
                return cursor;
            }
            // The type segment is compared with the names SettingsStore.READER provides to pick
            // the getter; an unrecognized type leaves value null and returns an empty cursor.
            if (Checks.isEqual(SettingsStore.READER.getStringAuthority(), columnType)) {
                value = prefs.getString(columnName, null);
            } else if (Checks.isEqual(SettingsStore.READER.getBooleanAuthority(), columnType)) {
                // booleans are returned as 1 or 0
                boolean boolValue = prefs.getBoolean(columnName, false);
                value = boolValue ? 1 : 0;
            } else if (Checks.isEqual(SettingsStore.READER.getLongAuthority(), columnType)) {
                // The defaults passed to the getters are never returned, since the contains check
                // above already proved the key exists.
                long longValue = prefs.getLong(columnName, 0);
                value = longValue;
            } else if (Checks.isEqual(SettingsStore.READER.getIntAuthority(), columnType)) {
                int intValue = prefs.getInt(columnName, 0);
                value = intValue;
            } else if (Checks.isEqual(SettingsStore.READER.getFloatAuthority(), columnType)) {
                float floatValue = prefs.getFloat(columnName, 0.0f);
                value = floatValue;
            }
            if (value != null) {
                Checks.requireNonNullValue(columnName, StringDecoder.decode(""));
                // putIfAbsent keeps a value that insert stored meanwhile from being replaced by
                // the older value read from the file.
                this.cache.putIfAbsent(columnName, value);
                cursor.newRow().add(value);
            }
            return cursor;
        }
        // Without a context, null is returned instead of a cursor.
        return null;
    }
}
