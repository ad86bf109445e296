/*
 * Stores typed values in a private SharedPreferences file, as a lazily created singleton, under
 * keys built from a namespace and a key. init must run before any read or write, because those use
 * preferences directly. Single and batch writes are refused unless the calling thread's name
 * starts with a fixed prefix. removeAll runs its deletes on the class's single-thread executor.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class CounterStore {
    private static final String prefsFileName = StringDecoder.decode("");
    private static final String threadNamePrefix = StringDecoder.decode("");

    /**
     * A single thread runs submitted removals one at a time, in the order they were submitted.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(StringDecoder.decode("")));
    private SharedPreferences preferences;
    private static CounterStore instance;

    static String keyAction = StringDecoder.decode("");
    static String keyCategory = StringDecoder.decode("");
    static String keyLabel = StringDecoder.decode("");
    static String keyValue = StringDecoder.decode("");
    static String keyTimestamp = StringDecoder.decode("");
    static String keyExtra = StringDecoder.decode("");
    static String keyReferrer = StringDecoder.decode("");
    static String keyCampaign = StringDecoder.decode("");
    static String keySource = StringDecoder.decode("");
    static String keyTarget = StringDecoder.decode("");
    static String keyRegion = StringDecoder.decode("");
    static String keyLocale = StringDecoder.decode("");
    static String keyPlatform = StringDecoder.decode("");
    static String keyVersion = StringDecoder.decode("");
    static String keySession = StringDecoder.decode("");
    static String keyUserId = StringDecoder.decode("");

    static CounterStore getInstance() {
        if (instance == null) {
            synchronized (CounterStore.class) {
                if (instance == null) {
                    instance = new CounterStore();
                }
            }
        }
        return instance;
    }

    private CounterStore() {
    }

    void init(Context context) {
        // Only the first call opens the file; later calls keep it, even when given another
        // context.
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Namespace and key are joined with a decoded separator, so the same key in two namespaces
     * stays apart.
     */
    private String buildKey(String namespace, String key) {
        return namespace + StringDecoder.decode("") + key;
    }

    /**
     * Missing keys read as 0, 0 and null. Reading a key with a different type than it was written
     * with throws ClassCastException, as SharedPreferences does.
     */
    long getLong(String namespace, String key) {
        String fullKey = buildKey(namespace, key);
        return preferences.getLong(fullKey, 0L);
    }

    int getInt(String namespace, String key) {
        String fullKey = buildKey(namespace, key);
        return preferences.getInt(fullKey, 0);
    }

    String getString(String namespace, String key) {
        String fullKey = buildKey(namespace, key);
        return preferences.getString(fullKey, null);
    }

    /**
     * Writes one value with a synchronous commit and returns the commit's result. Only Integer,
     * Boolean, Float, Long and String are stored; any other type, null included, returns false
     * without touching the file.
     */
    boolean putValue(String namespace, String key, Object value) {
        String threadName = Thread.currentThread().getName();
        // writes are only accepted from threads named with threadNamePrefix
        if (threadName == null || !threadName.startsWith(threadNamePrefix)) {
            LogDispatcher.verbose(StringDecoder.decode(""), StringDecoder.decode("") + threadName);
            return false;
        }
        boolean isSuccess;
        String fullKey = buildKey(namespace, key);
        if (value instanceof Integer) {
            isSuccess = preferences.edit().putInt(fullKey, (Integer) value).commit();
        } else if (value instanceof Boolean) {
            isSuccess = preferences.edit().putBoolean(fullKey, (Boolean) value).commit();
        } else if (value instanceof Float) {
            isSuccess = preferences.edit().putFloat(fullKey, (Float) value).commit();
        } else if (value instanceof Long) {
            isSuccess = preferences.edit().putLong(fullKey, (Long) value).commit();
        } else if (value instanceof String) {
            isSuccess = preferences.edit().putString(fullKey, (String) value).commit();
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Puts every pair into one editor and commits once, so all pairs land in a single write. Null
     * arrays or unequal lengths, such as two keys and three values, return false. A value of an
     * unsupported type is skipped while the rest still commit.
     */
    boolean putValues(String tableName, String[] keys, Object[] values) {
        String threadName = Thread.currentThread().getName();
        if (threadName == null || !threadName.startsWith(threadNamePrefix)) {
            LogDispatcher.info(StringDecoder.decode(""), StringDecoder.decode("") + threadName);
            return false;
        }
        if (keys == null || values == null) {
            return false;
        }
        if (keys.length != values.length) {
            return false;
        }
        int len = keys.length;
        SharedPreferences.Editor edit = preferences.edit();
        for (int i = 0; i < len; i++) {
            String key = keys[i];
            String fullKey = buildKey(tableName, key);
            Object value = values[i];
            if (value instanceof Integer) {
                edit.putInt(fullKey, (Integer) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(fullKey, (Boolean) value);
            } else if (value instanceof Float) {
                edit.putFloat(fullKey, (Float) value);
            } else if (value instanceof Long) {
                edit.putLong(fullKey, (Long) value);
            } else if (value instanceof String) {
                edit.putString(fullKey, (String) value);
            }
        }
        return edit.commit();
    }

    /**
     * Returns at once and the deletes run later on the executor thread, so a read right after this
     * call may still see the old values. Six key names are removed under the given namespace.
     */
    void removeAll(final String tableName) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor edit = preferences.edit();
                edit.remove(buildKey(tableName, keyAction));
                edit.remove(buildKey(tableName, keyCategory));
                edit.remove(buildKey(tableName, keyValue));
                edit.remove(buildKey(tableName, keyTimestamp));
                edit.remove(buildKey(tableName, keyExtra));
                edit.remove(buildKey(tableName, keyUserId));
                edit.commit();
            }
        });
    }
}
