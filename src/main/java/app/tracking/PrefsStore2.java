/*
 * Stores ints and strings in one SharedPreferences file whose name is a static field shared by
 * every instance. Reads fall back to the caller's default when the key is absent. Writes use
 * apply, so they reach memory at once and disk asynchronously.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore2 implements KeyValueStore {
    public static final class PrefsConstants {
        private PrefsConstants() {
            super();
        }

        public PrefsConstants(ConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final PrefsConstants CONSTANTS;
    private static String prefsName;
    private final SharedPreferences prefs;

    static {
        prefsName = StringDecoder.decode("");
        CONSTANTS = new PrefsConstants(null);
        prefsName = StringDecoder.decode("");
    }

    public PrefsStore2(Context context) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        // Mode 0 is Context.MODE_PRIVATE; the file is opened once here, and every method reuses
        // this handle.
        this.prefs = context.getSharedPreferences(PrefsStore2.prefsName, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        SharedPreferences prefs = this.prefs;
        if(prefs != null) {
            // Returns the stored value if the key exists; reading a key that holds a different
            // type throws ClassCastException from SharedPreferences.
            defaultValue = prefs.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        SharedPreferences prefs = this.prefs;
        if(prefs != null) {
            defaultValue = prefs.getString(key, defaultValue);
        }

        return defaultValue;
    }

    @Override
    public void putInt(String key, int value) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        SharedPreferences prefs = this.prefs;
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if(editor != null) {
                SharedPreferences.Editor updated = editor.putInt(key, value);
                if(updated != null) {
                    // apply gives no success result, so a failed disk write is not reported to
                    // callers.
                    updated.apply();
                }
            }
        }
    }

    @Override
    public void putString(String key, String value) {
        Checks.checkNotNull(key, StringDecoder.decode(""));
        // Unlike getString, this method rejects a null value before writing.
        Checks.checkNotNull(value, StringDecoder.decode(""));
        SharedPreferences prefs = this.prefs;
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if(editor != null) {
                SharedPreferences.Editor updated = editor.putString(key, value);
                if(updated != null) {
                    updated.apply();
                }
            }
        }
    }
}
