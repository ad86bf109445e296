/*
 * Keeps one SharedPreferences wrapper per file name in a static map, so repeated lookups of the
 * same name share one instance. getDefault takes the file name from the current process suffix.
 * The put methods either commit synchronously or apply in the background. Creating an instance
 * needs AnalyticsManager's context.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Lint flags commit(), which is used on the isNow paths where the write must finish before the
 * method returns.
 */
@SuppressLint("ApplySharedPref")
public final class PrefsCache {

    private static final ConcurrentHashMap<String, PrefsCache> instances = new ConcurrentHashMap<>();

    public static PrefsCache getDefault() {
        final String tempsp = ProcessUtil.getProcessSuffix(AnalyticsManager.getInstance().getContext());
        String sp = "";
        // A suffix equal to either decoded value leaves the name empty, and getInstance maps that
        // to its default file. Any other suffix gets its own file with dots turned into
        // underscores, so "a.b" becomes the decoded prefix plus "a_b".
        if (!StringDecoder.decode("")
                .equals(tempsp)&& !StringDecoder.decode("").equals(tempsp)) {
            sp = StringDecoder.decode("") + tempsp.replace('.', '_');
        }
        return getInstance(sp, Context.MODE_PRIVATE);
    }

    public static PrefsCache get(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static PrefsCache getInstance(String spName, int mode) {
        // Null, empty and all-whitespace names all map to the same default file name.
        if (isBlank(spName)){
            spName = StringDecoder.decode("");
        }
        PrefsCache spUtility = instances.get(spName);
        if (spUtility == null) {
            spUtility = new PrefsCache(spName, mode);
            instances.put(spName, spUtility);
        }
        return spUtility;
    }

    private PrefsCache(String spName, int mode) {
        this.prefs = AnalyticsManager.getInstance().getContext().getSharedPreferences(spName, mode);
    }

    private SharedPreferences prefs;

    public void putLong2(@NonNull String key, long value , boolean isNow) {
        if (isNow){
            // commit() writes to disk before returning, while apply() updates memory at once and
            // writes in the background.
            prefs.edit().putLong(key, value).commit();
        }else{
            prefs.edit().putLong(key, value).apply();
        }


    }
    public long getLong(@NonNull String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
    public void putBoolean2(@NonNull String key, boolean value) {
        putBooleanOrCommit(key, value, false);
    }




    public  void putBooleanOrCommit(@NonNull String key, boolean value, boolean isNow){

        if (isNow){
            prefs.edit().putBoolean(key, value).commit();
        }else{
            prefs.edit().putBoolean(key, value).apply();
        }

    }
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }






    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            int length = str.length();
            for (int i = 0; i < length; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }
}
