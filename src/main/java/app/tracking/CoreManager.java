package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nip.p.TrustMeta;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote-config core that PreferenceStore2 fronts. It keeps, per app key, the config values
 * handed to this install, together with the user's token and region they belong to, and answers
 * lookups from that local copy (kept in SharedPreferences, so it survives a restart).
 * A new token (another user) drops the values of the previous one; update(keys) drops the given
 * keys so their defaults apply until fresh values arrive.
 */
public final class CoreManager {
    private static final String TAG = "CoreManager";
    private static final String PREFS_PREFIX = "core_config_";
    private static final String KEY_VALUES = "values";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REGION = "region";

    private static volatile CoreManager instance;
    private static volatile boolean debug;

    private final Map<String, String> values = new LinkedHashMap<>();
    private SharedPreferences prefs;
    private String appKey;
    private String token;
    private String region;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        CoreManager manager = instance;
        if (manager == null) {
            synchronized (CoreManager.class) {
                manager = instance;
                if (manager == null) {
                    manager = new CoreManager();
                    instance = manager;
                }
            }
        }
        return manager;
    }

    /** Turns the core's logging on or off. */
    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * Opens the copy kept for this app key. The install identity and the TLS key store are what
     * a fetch from the config server would use; no such fetch is part of this app's code.
     */
    public synchronized void init(Context context, String appKey, String appIdentity, TrustMeta trustMeta) {
        this.appKey = appKey != null ? appKey : "";
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_PREFIX + this.appKey, Context.MODE_PRIVATE);
        this.token = prefs.getString(KEY_TOKEN, null);
        this.region = prefs.getString(KEY_REGION, null);
        values.clear();
        values.putAll(parse(prefs.getString(KEY_VALUES, null)));
        log("init " + this.appKey + ", " + values.size() + " values");
    }

    /** Binds the user's token and region; the values of another token are dropped. */
    public synchronized void put(String token, String region) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (this.token != null && !this.token.equals(token)) {
            values.clear();
        }
        this.token = token;
        this.region = region;
        save();
        log("token set, region " + region);
    }

    /** Drops the local values of these keys; their defaults apply until new values arrive. */
    public synchronized void update(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (String key : keys) {
            if (key != null && values.remove(key) != null) {
                changed = true;
            }
        }
        if (changed) {
            save();
        }
        log("update " + keys);
    }

    public synchronized String get(String key, String defaultValue) {
        String value = key != null ? values.get(key) : null;
        return value != null ? value : defaultValue;
    }

    public synchronized boolean contains(String key) {
        return key != null && values.containsKey(key);
    }

    /** All values as one JSON object. */
    public synchronized String getAll() {
        return new JSONObject(values).toString();
    }

    private void save() {
        SharedPreferences store = this.prefs;
        if (store == null) {
            return;
        }
        store.edit()
                .putString(KEY_VALUES, new JSONObject(values).toString())
                .putString(KEY_TOKEN, token)
                .putString(KEY_REGION, region)
                .apply();
    }

    private static Map<String, String> parse(String json) {
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            log("stored values unreadable: " + e.getMessage());
        }
        return result;
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
