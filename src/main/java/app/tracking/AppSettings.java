package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Small persistent settings of the ad/device layer, kept in their own SharedPreferences file:
 * the generated device id, the install id, the cached advertising id, the video-cache switch and
 * the number of VAST wrapper redirects that may be followed.
 */
public class AppSettings {
    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static final String KEY_CACHE_ENABLED = "cache_enabled";
    private static final String KEY_RETRY_COUNT = "retry_count";
    private static final int DEFAULT_RETRY_COUNT = 5;

    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** How many wrapper redirects a VAST response may go through. */
    public int getRetryCount() {
        return prefs.getInt(KEY_RETRY_COUNT, DEFAULT_RETRY_COUNT);
    }

    /** The device id: a random id made on first use and kept afterwards. */
    public String getPassword() {
        return getOrCreate(KEY_DEVICE_ID);
    }

    /** The install id: a random id made on first use and kept afterwards. */
    public String getToken() {
        return getOrCreate(KEY_INSTALL_ID);
    }

    /** The cached advertising id ("" until one was stored with setToken). */
    public String getUserName() {
        return prefs.getString(KEY_ADVERTISING_ID, "");
    }

    /** Stores the advertising id fetched in the background. */
    public void setToken(String advertisingId) {
        prefs.edit().putString(KEY_ADVERTISING_ID, advertisingId).apply();
    }

    /** Whether downloaded video ads may be cached. */
    public boolean isNotificationsEnabled() {
        return prefs.getBoolean(KEY_CACHE_ENABLED, true);
    }

    private synchronized String getOrCreate(String key) {
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
