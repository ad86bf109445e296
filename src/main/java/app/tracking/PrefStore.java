/*
 * Keeps named key-value values for the tracking code in Android SharedPreferences, opened in
 * private mode (0). Every read falls back to the caller's default and every write is dropped when
 * no store is available or the platform call throws, so callers never see an error from here. A
 * store built from a name alone finds its SharedPreferences later, through Reporter's application
 * context. The add methods read the current value and then write the sum back.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    /**
     * Null until the two-argument constructor sets it or getPreferences first finds an application
     * context.
     */
    private SharedPreferences prefs;
    public static final BaseStorage.Companion Companion = BaseStorage.Companion;
    private final String prefsName;

    /**
     * Opens nothing yet, so a store can be created before Reporter.initialize has set the
     * application context.
     */
    public PrefStore(String name) {
        Checks.checkParam(name, StringDecoder.decode(""));
        this.prefsName = name;
    }

    public PrefStore(Context context, String name) {
        this(name);
        // Uses the application context, so the store does not hold on to an Activity or other
        // short-lived context.
        this.prefs = context.getApplicationContext().getSharedPreferences(name, 0);
    }

    /**
     * While prefs is null the lookup is tried again on each call, so a store that was used too
     * early starts working once Reporter has an app context. Until then it returns null, and
     * callers fall back to defaults or skip the write.
     */
    private final SharedPreferences getPreferences() {
        if (this.prefs == null) {
            try {
                Context appCtx = Reporter.instance.getAppContext();
                if (appCtx != null) {
                    this.prefs = appCtx.getSharedPreferences(this.prefsName, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.prefs;
    }

    /**
     * Default-argument helper: when bit 2 of mask is set, defValue is replaced by 0. For example,
     * addLong passes mask 2, so a missing key reads as 0 whatever defValue was given.
     */
    public static /* synthetic */ long getLong$default(PrefStore pref, String key, long defValue, int mask, Object obj) {
        if ((mask & 2) != 0) {
            defValue = 0L;
        }
        return pref.getLong(key, defValue);
    }

    /**
     * Also returns defValue when the key holds another type, because SharedPreferences throws
     * ClassCastException there and the catch swallows it.
     */
    public final long getLong(String key, long defValue) {
        Checks.checkParam(key, StringDecoder.decode(""));
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            try {
                return sp.getLong(key, defValue);
            } catch (Exception e) {
                // ignore
            }
        }
        return defValue;
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * straight after this call sees the new value.
     */
    public final void putLong(String key, long value) {
        Checks.checkParam(key, StringDecoder.decode(""));
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(key, value).apply();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public final long getLong(String key) {
        return getLong(key, 0L);
    }

    public final void putLong7(String key, long value) {
        putLong(key, value);
    }

    /**
     * Missing keys count as 0. A stored 5 plus 3 becomes 8, and an absent key with increment 3
     * becomes 3. Long overflow wraps silently.
     */
    public final void addLong(String key, long increment) {
        Checks.checkParam(key, StringDecoder.decode(""));
        long existing = getLong$default(this, key, 0L, 2, null);
        putLong(key, existing + increment);
    }

    public static /* synthetic */ int getInt$default(PrefStore pref, String key, int defValue, int mask, Object obj) {
        if ((mask & 2) != 0) {
            defValue = 0;
        }
        return pref.getInt(key, defValue);
    }

    public final int getInt(String key, int defValue) {
        Checks.checkParam(key, StringDecoder.decode(""));
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            try {
                return sp.getInt(key, defValue);
            } catch (Exception e) {
                // ignore
            }
        }
        return defValue;
    }

    public final void putInt(String key, int value) {
        Checks.checkParam(key, StringDecoder.decode(""));
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(key, value).apply();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Same read-then-write as addLong, but with int arithmetic, so a sum above Integer.MAX_VALUE
     * wraps to a negative value.
     */
    public final void addInt(String key, int increment) {
        Checks.checkParam(key, StringDecoder.decode(""));
        int existing = getInt$default(this, key, 0, 2, null);
        putInt(key, existing + increment);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        Checks.checkParam(key, StringDecoder.decode(""));
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            try {
                return sp.getBoolean(key, defValue);
            } catch (Exception e) {
                // ignore
            }
        }
        return defValue;
    }

    public final void putBoolean(String key, boolean value) {
        Checks.checkParam(key, StringDecoder.decode(""));
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, value).apply();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
