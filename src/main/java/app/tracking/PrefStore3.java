package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long values of the analytics pipeline kept in two preference files: the legacy file (job keys,
 * flags such as the server time offset switch) and the secondary file (the offset values).
 * NetworkChangeReceiver, ScheduledWorkReceiver and BeaconRequest read and write them.
 */
public final class PrefStore3 {
    private static final String LEGACY_FILE = "analytics_store_legacy";
    private static final String SECONDARY_FILE = "analytics_store_secondary";

    private static volatile PrefStore3 instance;

    private PrefStore3() {
    }

    public static PrefStore3 getInstance() {
        if (instance == null) {
            synchronized (PrefStore3.class) {
                if (instance == null) {
                    instance = new PrefStore3();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(String name) {
        Context context = AppHost.INSTANCE.getContext();
        if (context == null) {
            throw new IllegalStateException("PrefStore3 used before the application was set");
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, 0 when none. */
    public long readLegacyLong(String key) {
        return prefs(LEGACY_FILE).getLong(key, 0L);
    }

    public void writeLegacyLong(String key, long value) {
        prefs(LEGACY_FILE).edit().putLong(key, value).apply();
    }

    /** The stored value, 0 when none. */
    public long readSecondaryLong(String key) {
        return prefs(SECONDARY_FILE).getLong(key, 0L);
    }

    /** Keeps a text value (ApiClient2's session token) in the legacy file. */
    public void putValue(String key, String value) {
        prefs(LEGACY_FILE).edit().putString(key, value).apply();
    }
}
