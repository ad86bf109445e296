/*
 * Implements SharedPreferences over a ContentResolver: every read and write becomes a query,
 * update, delete or call against a URI that UriFactory builds from the context and preference
 * name. Reads go through queryValue, which passes the key as the selection and the ValueType name
 * as the sort order. A missing row or a null first column yields the caller's default. The editor
 * sends each put, remove and clear to the provider as soon as it is called, and apply and commit
 * only invoke a provider method by name. Change listeners are not supported.
 */
package app.tracking;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.Set;

public final class ProviderPrefs implements SharedPreferences {
    public static final Companion Companion = new Companion(null);
    private static String TAG = StringDecoder.decode("");
    private final Context context;
    /**
     * Created lazily by edit and shared by every caller of this instance.
     */
    private ProviderEditor editor;
    private final String name;

    @Override
    public Map<String, ?> getAll() {
        // Passes a null key and default; the map contents depend on how ValueType.ALL parses the
        // cursor.
        return (Map) queryValue(this.name, null, null, ValueType.ALL);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return (String) queryValue(this.name, key, defaultValue, ValueType.STRING);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        return (Set) queryValue(this.name, key, defaultValue, ValueType.STRING_SET);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        // The default is boxed so queryValue never returns null for a missing row. The throw below
        // is reached only if parsing a present row yields null.
        Object value = queryValue(this.name, key, Integer.valueOf(defaultValue), ValueType.INT);
        if (value != null) {
            return ((Integer) value).intValue();
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        Object value = queryValue(this.name, key, Long.valueOf(defaultValue), ValueType.LONG);
        if (value != null) {
            return ((Long) value).longValue();
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        Object value = queryValue(this.name, key, Float.valueOf(defaultValue), ValueType.FLOAT);
        if (value != null) {
            return ((Float) value).floatValue();
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        Object value = queryValue(this.name, key, Boolean.valueOf(defaultValue), ValueType.BOOLEAN);
        if (value != null) {
            return ((Boolean) value).booleanValue();
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    @Override
    public boolean contains(String key) {
        Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
        // Asks the provider with the CONTAINS type, so an absent key falls back to false rather
        // than to a stored value.
        Object value = queryValue(this.name, key, Boolean.valueOf(false), ValueType.CONTAINS);
        if (value != null) {
            return ((Boolean) value).booleanValue();
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    @Override
    public Editor edit() {
        ProviderEditor providerEditor = this.editor;
        if (providerEditor == null) {
            synchronized (this) {
                providerEditor = this.editor;
                if (providerEditor == null) {
                    providerEditor = new ProviderEditor(this.context, this.name);
                    this.editor = providerEditor;
                }
            }
        }
        return providerEditor;
    }

    /**
     * Keeps the application context so the instance does not hold on to a shorter-lived context.
     * An empty name is rejected only after the fields are assigned.
     */
    public ProviderPrefs(Context context, String name) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(name, StringDecoder.decode(""));
        this.name = name;
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNullExpressionValue(applicationContext, StringDecoder.decode(""));
        this.context = applicationContext;
        if (TextUtils.isEmpty(this.name)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    /**
     * The cursor is closed in the finally block on every path, including when parsing throws.
     * Example: getInt with key "k" and default 5 queries with selection "k" and the INT type name.
     * If no row comes back, the method returns 5.
     */
    private final Object queryValue(String name, String key, Object defaultValue, ValueType type) {
        Object value;
        Uri uri = UriFactory.INSTANCE.buildUri(this.context, name);
        Cursor cursor = null;
        try {
            cursor = getContentResolver(this.context).query(uri, null, key, null, type.toString());
        } catch (IllegalArgumentException e) {
            if (e.getMessage() != null) {
                String message = e.getMessage();
                if (message == null) {
                    Checks.throwNpe();
                }
                if (StringUtils.contains(message, StringDecoder.decode(""), false, 2, null)) {
                    throw new ClassCastException(e.getMessage());
                }
            }
            throw e;
        }
        try {
            if (cursor == null || !cursor.moveToNext() || cursor.isNull(0)) {
                value = defaultValue;
            } else {
                value = type.parseValueFromCursor$Settings(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (DebugFlag.isEnabled()) {
            Log.i(TAG, StringDecoder.decode("") + name + StringDecoder.decode("") + key + StringDecoder.decode("") + defaultValue + StringDecoder.decode("") + value);
        }
        return value;
    }

    /**
     * Protected hook that every provider call in this class and its editor goes through.
     */
    protected final ContentResolver getContentResolver(Context context) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        ContentResolver contentResolver = context.getContentResolver();
        Checks.checkNotNullExpressionValue(contentResolver, StringDecoder.decode(""));
        return contentResolver;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        Checks.checkParameterIsNotNull(listener, StringDecoder.decode(""));
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        Checks.checkParameterIsNotNull(listener, StringDecoder.decode(""));
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    /**
     * Inner editor that holds no pending changes: each mutator talks to the provider right away
     * and returns itself for chaining.
     */
    final class ProviderEditor implements Editor {
        private final Context context;
        private final String name;

        public ProviderEditor(Context context, String name) {
            Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
            Checks.checkParameterIsNotNull(name, StringDecoder.decode(""));
            this.name = name;
            Context applicationContext = context.getApplicationContext();
            Checks.checkNotNullExpressionValue(applicationContext, StringDecoder.decode(""));
            this.context = applicationContext;
        }

        @Override
        public void apply() {
            callProvider(this.name, StringDecoder.decode(""));
        }

        @Override
        public Editor putString(String key, String value) {
            updateValue(this.name, key, value, ValueType.STRING);
            return (Editor) this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
            updateValue(this.name, key, values, ValueType.STRING_SET);
            return (Editor) this;
        }

        @Override
        public Editor putInt(String key, int value) {
            updateValue(this.name, key, Integer.valueOf(value), ValueType.INT);
            return (Editor) this;
        }

        @Override
        public Editor putLong(String key, long value) {
            updateValue(this.name, key, Long.valueOf(value), ValueType.LONG);
            return (Editor) this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            updateValue(this.name, key, Float.valueOf(value), ValueType.FLOAT);
            return (Editor) this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            Checks.checkParameterIsNotNull(key, StringDecoder.decode(""));
            updateValue(this.name, key, Boolean.valueOf(value), ValueType.BOOLEAN);
            return (Editor) this;
        }

        @Override
        public Editor remove(String key) {
            if (!TextUtils.isEmpty(key)) {
                getContentResolver(this.context).delete(UriFactory.INSTANCE.buildUri(this.context, this.name), key, null);
            } else {
                new UnsupportedOperationException(StringDecoder.decode("") + this.name + StringDecoder.decode("") + key).printStackTrace();
            }
            return (Editor) this;
        }

        @Override
        public Editor clear() {
            getContentResolver(ProviderPrefs.this.context).delete(UriFactory.INSTANCE.buildUri(ProviderPrefs.this.context, this.name), null, null);
            return (Editor) this;
        }

        @Override
        public boolean commit() {
            callProvider(this.name, StringDecoder.decode(""));
            return true;
        }

        /**
         * Passes the preference name both in the URI and as the call argument.
         */
        private final void callProvider(String name, String method) {
            getContentResolver(this.context).call(UriFactory.INSTANCE.buildUri(this.context, name), method, name, null);
        }

        /**
         * Converts the value through ValueType into ContentValues and passes the key as the
         * selection. The returned row count is only used in the debug log.
         */
        private final void updateValue(String name, String key, Object value, ValueType type) {
            Uri uri = UriFactory.INSTANCE.buildUri(this.context, name);
            int result = getContentResolver(this.context).update(uri, type.createContentValue(value), key, null);
            if (DebugFlag.isEnabled()) {
                Log.i(ProviderPrefs.TAG, StringDecoder.decode("") + name + StringDecoder.decode("") + key + StringDecoder.decode("") + value + StringDecoder.decode("") + type.toString() + StringDecoder.decode("") + result);
            }
        }
    }

    /**
     * Holder for the static Companion field; its public constructor takes a ConstructorMarker and
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
