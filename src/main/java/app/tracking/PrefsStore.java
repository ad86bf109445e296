/*
 * Wraps one named SharedPreferences file and opens it lazily from SamplingHub's application
 * context on first access, so a store can be built before that context exists. Every getter and
 * setter goes through getPrefs and swallows failures: reads fall back to the caller's default, and
 * writes are dropped.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference的延迟加载
 */
public class PrefsStore {

    private String fileName;

    private SharedPreferences prefs;

    public PrefsStore(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences getPrefs() {
        // While no context is available, prefs stays null, so each later call retries the lookup.
        if (prefs == null) {
            try {
                Context context = SamplingHub.getInstance().getAppContext();
                if (context != null) {
                    prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prefs;
    }

    public long getLong(String key, long defValue) {
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            try {
                return sp.getLong(key, defValue);
            } catch (Exception e) {
            }
        }
        return defValue;
    }

    public void putLong(String key, long value) {
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            try {
                // apply() updates the in-memory values at once and writes to disk asynchronously.
                sp.edit().putLong(key, value).apply();
            } catch (Exception e) {
            }
        }
    }

    public float getFloat(String key, float defValue) {
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            try {
                return sp.getFloat(key, defValue);
            } catch (Exception e) {
            }
        }
        return defValue;
    }

    public void putFloat(String key, float value) {
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            try {
                sp.edit().putFloat(key, value).apply();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Plain alias of putLong; putFloat2 likewise only forwards to putFloat.
     */
    public void putLong5(String key, long value) {
        putLong(key, value);
    }

    public void putFloat2(String key, float value) {
        putFloat(key, value);
    }

}
