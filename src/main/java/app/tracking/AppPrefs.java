/*
 * Keeps app settings in memory and persists them in SharedPreferences. It has one cache map per
 * value type. The plain typed put methods update their cache at once and post the write to
 * PrefsWriter, a Handler on its own HandlerThread that commits writes in the order they were sent.
 * Getters answer from the cache, or read the file once and cache the result, storing null when the
 * key is absent. The PrefKey methods commit on the calling thread, then fetch the file named by
 * prefsFileName again and pass it to the writer. When nothing is stored, they fall back to a
 * bundled resource named after the key. Provider creates one shared instance lazily.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;

public final class AppPrefs {
    public static final String keyBase;
    public static final String keySuffix;
    public static final String keyPrefix;
    /**
     * Set to true by Provider.markInitialized right after the shared instance is created.
     */
    private static boolean initialized;
    /**
     * Volatile so that the unlocked first read in Provider.getOrCreate sees either null or a fully
     * constructed instance.
     */
    private static volatile AppPrefs instance;
    public static final String extraKeyName;
    public static final String extraValueName;
    public static final String keyFallback;
    public static final String prefsFileName;
    public static final Provider PROVIDER;
    /**
     * Same object as PROVIDER, assigned in the static block.
     */
    public static final Provider Companion;

    public static final AppPrefs getInstance() {
        return instance;
    }
    private SharedPreferences prefs;
    private final PrefsWriter writer;
    /**
     * In each cache map, a key with a null value means the file was checked and had no value; a
     * missing key means it has not been read yet.
     */
    private final HashMap<String, Long> longValues = new HashMap<>();
    private final HashMap<String, Integer> intValues = new HashMap<>();
    private final HashMap<String, String> stringValues = new HashMap<>();
    private final HashMap<String, Boolean> booleanValues = new HashMap<>();

    public static final void setInstance(AppPrefs appPrefs) {
        instance = appPrefs;
    }

    public static final void setInitialized(boolean value) {
        initialized = value;
    }

    private AppPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), 0);
        Checks.checkExpressionValue(sharedPreferences, StringDecoder.decode(""));
        this.prefs = sharedPreferences;
        String string = StringDecoder.decode("");
        HandlerThread handlerThread = new HandlerThread(string);
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        handlerThread.start();
        PrefsWriter.Companion companion = PrefsWriter.companion;
        Looper looper = handlerThread.getLooper();
        Checks.checkExpressionValue(looper, StringDecoder.decode(""));
        SharedPreferences sharedPreferences2 = this.prefs;
        // The writer starts with the same SharedPreferences object that the getters read until
        // reloadPrefs replaces both.
        this.writer = new PrefsWriter(looper, sharedPreferences2);
    }

    /**
     * The marker argument is ignored; Provider.getOrCreate uses this constructor to reach the
     * private one.
     */
    public AppPrefs(Context context, ConstructorMarker constructorMarker) {
        this(context);
    }

    /**
     * The caches are checked in order: long, int, string, boolean. The first map holding the key
     * decides the answer, and a null value there means false. The file is consulted only when no
     * cache has the key. For example, getLong("a", 0) on a key missing from the file caches null,
     * so contains("a") then returns false without reading the file again.
     */
    public final boolean contains(String str) {
        Checks.checkParameter(str, StringDecoder.decode(""));
        if (this.longValues.containsKey(str)) {
            return this.longValues.get(str) != null;
        }
        if (this.intValues.containsKey(str)) {
            return this.intValues.get(str) != null;
        }
        if (this.stringValues.containsKey(str)) {
            return this.stringValues.get(str) != null;
        }
        return this.booleanValues.containsKey(str) ? this.booleanValues.get(str) != null : this.prefs.contains(str);
    }

    public final AppPrefs putBoolean(String key, boolean value) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        // The cache is updated before the write is queued, so a getBoolean right after this
        // returns the new value even though the commit has not run yet.
        this.booleanValues.put(key, value);
        this.writer.enqueuePutBoolean(key, value);
        return this;
    }

    /** SignatureGuard's name for putBoolean. */
    public final AppPrefs putBoolean4(String key, boolean value) {
        return putBoolean(key, value);
    }

    /**
     * Example: for a key absent from the file with defaultValue true, this returns true and caches
     * null, so a later call returns whatever default that call passes.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        if (this.booleanValues.containsKey(key)) {
            Boolean cached = this.booleanValues.get(key);
            return cached != null ? cached.booleanValue() : defaultValue;
        } else {
            boolean stored = this.prefs.getBoolean(key, defaultValue);
            // Caching null rather than the default keeps a missing key missing, so contains stays
            // false and later defaults are honoured.
            this.booleanValues.put(key, this.prefs.contains(key) ? stored : null);
            return stored;
        }
    }

    public final AppPrefs putInt(String key, int value) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        this.intValues.put(key, value);
        this.writer.enqueuePutInt(key, value);
        return this;
    }

    /** ReportCache's names for putInt / putLong. */
    public final AppPrefs putInt3(String key, int value) {
        return putInt(key, value);
    }

    public final AppPrefs putLong4(String key, long value) {
        return putLong(key, value);
    }

    /**
     * Same caching rule as getBoolean: the first call for a key reads the file, and later calls
     * are served from intValues.
     */
    public final int getInt(String key, int defaultValue) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        if (this.intValues.containsKey(key)) {
            Integer cached = this.intValues.get(key);
            return cached != null ? cached : defaultValue;
        } else {
            int stored = this.prefs.getInt(key, defaultValue);
            this.intValues.put(key, this.prefs.contains(key) ? stored : null);
            return stored;
        }
    }

    public final AppPrefs putLong(String key, long value) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        this.longValues.put(key, value);
        this.writer.enqueuePutLong(key, value);
        return this;
    }

    /**
     * Same caching rule as getBoolean, using longValues.
     */
    public final long getLong(String key, long defaultValue) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        Long cached;
        if (this.longValues.containsKey(key)) {
            cached = this.longValues.get(key);
            return cached != null ? cached : defaultValue;
        } else {
            long stored = this.prefs.getLong(key, defaultValue);
            this.longValues.put(key, this.prefs.contains(key) ? stored : null);
            return stored;
        }
    }

    public final AppPrefs putString(String key, String value) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        this.stringValues.put(key, value);
        this.writer.enqueuePutString(key, value);
        return this;
    }

    public final AppPrefs putString2(String key, String value) {
        return putString(key, value);
    }

    /**
     * Same caching rule as getBoolean, using stringValues. An absent key is cached as null, and
     * the default is returned.
     */
    public final String getString(String key, String defaultValue) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        if (this.stringValues.containsKey(key)) {
            String text = this.stringValues.get(key);
            return text != null ? text : defaultValue;
        } else {
            String str = this.prefs.getString(key, defaultValue);
            this.stringValues.put(key, this.prefs.contains(key) ? str : null);
            return str;
        }
    }

    /**
     * Unlike putString, this writes synchronously through putStringValue and then reloads the
     * preferences.
     */
    public final void putStringFor(PrefKey key, String value) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        this.putStringValue(this.baseKeyOf(key), value);
    }

    /**
     * Looks in the stored value first, then a bundled resource, then falls back to 0.
     */
    public final int getIntFor(PrefKey key) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        return this.getIntOrResource(this.baseKeyOf(key), 0);
    }

    /**
     * Commits on the calling thread rather than queuing the write on PrefsWriter.
     */
    public final void putIntFor(PrefKey key, int value) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        this.commitInt(this.baseKeyOf(key), value);
    }

    @SuppressLint(value="CommitPrefEdits")
    private final void commitInt(String key, int value) {
        this.intValues.put(key, value);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        Checks.checkExpressionValue(editor, StringDecoder.decode(""));
        // commitEditor blocks until the write is done and then swaps in a freshly fetched
        // SharedPreferences.
        this.commitEditor(editor);
    }

    public final String getStringFor(PrefKey key) {
        Checks.checkParameter(key, StringDecoder.decode(""));
        // When neither the file nor a resource has the key, the build's version name is returned.
        return this.getStringOrResource(this.baseKeyOf(key), BuildInfo.INSTANCE.getVersionName());
    }

    private final void reloadPrefs(Context context) {
        // The object is fetched through the AppHost context, using the file named by
        // prefsFileName.
        SharedPreferences sharedPreferences = AppHost.instance.getContext().getSharedPreferences(prefsFileName, 0);
        Checks.checkExpressionValue(sharedPreferences, StringDecoder.decode(""));
        this.prefs = sharedPreferences;
        // Sent as message 1, so the writer switches objects only after handling every write queued
        // before this call; those earlier writes still go to the previous object.
        this.writer.setPendingPrefs(this.prefs);
    }

    private final String baseKeyOf(PrefKey key) {
        // Null only when the PrefKey itself is null; otherwise it is whatever getBaseKey returns.
        return key != null ? key.getBaseKey() : null;
    }

    /**
     * A null key yields 0 whatever defaultValue is. Otherwise the value comes from a stored value
     * via contains and getInt, then from a resource named after the key, then from defaultValue.
     */
    private final int getIntOrResource(String key, int defaultValue) {
        if (key == null) {
            return 0;
        }
        if (this.contains(key)) {
            return this.getInt(key, defaultValue);
        }
        Object object = this.findResource((Context)AppHost.instance.getContext(), key);
        // A found resource is cast to Integer.
        return object != null ? ((Integer)object).intValue() : defaultValue;
    }

    /**
     * Same lookup order as getIntOrResource; a null key returns null rather than defaultValue.
     */
    public final String getStringOrResource(String key, String defaultValue) {
        if (key == null) {
            return null;
        }
        if (this.contains(key)) {
            return this.getString(key, defaultValue);
        }
        Object object = this.findResource((Context)AppHost.instance.getContext(), key);
        return object != null ? (String)object : defaultValue;
    }

    @SuppressLint(value="CommitPrefEdits")
    public final void putStringValue(String key, String value) {
        // The cache is updated before the commit, so readers on this instance see the value even
        // while the file is being written.
        this.stringValues.put(key, value);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        Checks.checkExpressionValue(editor, StringDecoder.decode(""));
        this.commitEditor(editor);
    }

    private final void commitEditor(SharedPreferences.Editor editor) {
        // commit writes synchronously and returns only after the write attempt finishes. The
        // reload that follows hands the new object to the writer.
        editor.commit();
        this.reloadPrefs((Context)AppHost.instance.getContext());
    }

    // Looks up a bundled integer, string or boolean resource named after the key.
    private final Object findResource(Context context, String resourceKey) {
        // The resource name is the application package name, then a separator, then the key.
        String string = AppHost.instance.getContext().getPackageName() + StringDecoder.decode("") + resourceKey;
        Resources resources = context.getResources();
        try {
            int n = resources.getIdentifier(string, StringDecoder.decode(""), null);
            // getIdentifier returns 0 when nothing matches, so only a positive id counts as found.
            // The integer type is tried first, then string, then boolean, and the first match
            // wins.
            if (n > 0) {
                return resources.getInteger(n);
            }
            n = resources.getIdentifier(string, StringDecoder.decode(""), null);
            if (n > 0) {
                return context.getString(n);
            }
            n = resources.getIdentifier(string, StringDecoder.decode(""), null);
            if (n > 0) {
                return resources.getBoolean(n);
            }
        }
        catch (Exception exception) {
            // Any lookup failure is printed and treated as no resource, so callers fall back to
            // their default.
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the composite key section + separator + key, and reads it through the same boolean
     * cache and file as getBoolean.
     */
    public final boolean getBooleanIn(String section, String key, boolean defaultValue) {
        Checks.checkParameter(section, StringDecoder.decode(""));
        Checks.checkParameter(key, StringDecoder.decode(""));
        String string = section + StringDecoder.decode("") + key;
        return this.getBoolean(string, defaultValue);
    }

    public final void putBooleanIn(String section, String key, boolean value) {
        Checks.checkParameter(section, StringDecoder.decode(""));
        Checks.checkParameter(key, StringDecoder.decode(""));
        // Uses the queued write path, so the commit happens later on the writer thread.
        this.putBoolean(section + StringDecoder.decode("") + key, value);
    }

    static {
        keyBase = StringDecoder.decode("");
        keySuffix = StringDecoder.decode("");
        keyPrefix = StringDecoder.decode("");
        extraKeyName = StringDecoder.decode("");
        extraValueName = StringDecoder.decode("");
        keyFallback = StringDecoder.decode("");
        prefsFileName = StringDecoder.decode("");
        PROVIDER = new Provider(null);
        Companion = PROVIDER;
    }

    // Writes preference changes on a background thread; message 1 swaps in the pending preferences.
    static final class PrefsWriter
    extends Handler {
        private static final String extraKeyName = StringDecoder.decode("");
        private static final String extraValueName = StringDecoder.decode("");
        public static final Companion companion = new Companion(null);
        /**
         * Holds the object passed to setPendingPrefs until message 1 is handled on the writer
         * thread.
         */
        private SharedPreferences pendingPrefs;
        /**
         * Read and replaced only inside handleMessage after construction, so writes always run on
         * the writer thread.
         */
        private SharedPreferences prefs;

        public PrefsWriter(Looper looper, SharedPreferences sharedPreferences) {
            super(looper);
            Checks.checkParameter(looper, StringDecoder.decode(""));
            this.prefs = sharedPreferences;
        }

        public final void setPendingPrefs(SharedPreferences sharedPreferences) {
            this.pendingPrefs = sharedPreferences;
            // The field is set before the message is sent, so handling message 1 picks up this
            // value.
            this.sendEmptyMessage(1);
        }

        @Override
        @SuppressLint(value="ApplySharedPref")
        public void handleMessage(Message message) {
            Checks.checkParameter(message, StringDecoder.decode(""));
            if (message.what == 1) {
                this.prefs = this.pendingPrefs;
                return;
            }
            // With no preferences object, such as after a null was swapped in, writes are dropped.
            if (this.prefs == null) {
                return;
            }
            Bundle bundle = message.getData();
            if (bundle != null) {
                String string = bundle.getString(extraKeyName);
                // A missing or empty key skips the message.
                if (!TextUtils.isEmpty((CharSequence)string)) {
                    try {
                        int n = message.what;
                        if (n == 2) {
                            SharedPreferences sharedPreferences = this.prefs;
                            if (sharedPreferences == null) {
                                Checks.throwNpe();
                            }
                            // Each write is committed on this background thread, so the thread
                            // that posted it does not wait for disk.
                            sharedPreferences.edit().remove(string).commit();
                        } else if (n == 3) {
                            long l = bundle.getLong(extraValueName);
                            SharedPreferences sharedPreferences = this.prefs;
                            if (sharedPreferences == null) {
                                Checks.throwNpe();
                            }
                            sharedPreferences.edit().putLong(string, l).commit();
                        } else if (n == 4) {
                            n = bundle.getInt(extraValueName);
                            SharedPreferences sharedPreferences = this.prefs;
                            if (sharedPreferences == null) {
                                Checks.throwNpe();
                            }
                            sharedPreferences.edit().putInt(string, n).commit();
                        } else if (n == 5) {
                            String string2 = bundle.getString(extraValueName);
                            SharedPreferences sharedPreferences = this.prefs;
                            if (sharedPreferences == null) {
                                Checks.throwNpe();
                            }
                            sharedPreferences.edit().putString(string, string2).commit();
                        } else if (n == 6) {
                            boolean value = bundle.getBoolean(extraValueName);
                            SharedPreferences sharedPreferences = this.prefs;
                            if (sharedPreferences == null) {
                                Checks.throwNpe();
                            }
                            sharedPreferences.edit().putBoolean(string, value).commit();
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        /**
         * The key and value travel in a Bundle under extraKeyName and extraValueName, the names
         * handleMessage reads back. Messages to one Handler are handled in send order, so the last
         * put for a key wins.
         */
        public final void enqueuePutLong(String key, long value) {
            Checks.checkParameter(key, StringDecoder.decode(""));
            Message message = new Message();
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString(extraKeyName, key);
            bundle.putLong(extraValueName, value);
            message.setData(bundle);
            this.sendMessage(message);
        }

        public final void enqueuePutInt(String key, int value) {
            Checks.checkParameter(key, StringDecoder.decode(""));
            Message message = new Message();
            message.what = 4;
            Bundle bundle = new Bundle();
            bundle.putString(extraKeyName, key);
            bundle.putInt(extraValueName, value);
            message.setData(bundle);
            this.sendMessage(message);
        }

        public final void enqueuePutString(String key, String value) {
            Checks.checkParameter(key, StringDecoder.decode(""));
            Message message = new Message();
            message.what = 5;
            Bundle bundle = new Bundle();
            bundle.putString(extraKeyName, key);
            bundle.putString(extraValueName, value);
            message.setData(bundle);
            this.sendMessage(message);
        }

        public final void enqueuePutBoolean(String key, boolean value) {
            Checks.checkParameter(key, StringDecoder.decode(""));
            Message message = new Message();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString(extraKeyName, key);
            bundle.putBoolean(extraValueName, value);
            message.setData(bundle);
            this.sendMessage(message);
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(ConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    public final static class Provider {
        private Provider() {
        }

        public Provider(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Records that the shared instance now exists.
         */
        private final void markInitialized(boolean value) {
            AppPrefs.setInitialized(value);
        }

        /** The shared preferences object for this context (created on first use). */
        public final AppPrefs reloadPrefs(Context context) {
            return getOrCreate(context);
        }

        public final AppPrefs getInstance() {
            return get();
        }

        /**
         * Uses the application context from AppHost, so it needs no caller context.
         */
        public final AppPrefs get() {
            return AppPrefs.PROVIDER.getOrCreate((Context)AppHost.instance.getContext());
        }

        /**
         * Double-checked locking: the unlocked read avoids locking once the instance exists, and
         * the second read under the lock stops two racing threads from each creating one. The
         * context is used only by the call that creates the instance.
         */
        public final AppPrefs getOrCreate(Context context) {
            Checks.checkParameter(context, StringDecoder.decode(""));
            AppPrefs value = AppPrefs.getInstance();
            if (value == null) {
                synchronized (this) {
                    value = AppPrefs.getInstance();
                    if (value == null) {
                        value = new AppPrefs(context, null);
                        AppPrefs.setInstance(value);
                        AppPrefs.PROVIDER.markInitialized(true);
                    }
                }
            }
            return value;
        }
    }
}
