/*
 * Saves and loads one int region id under a single key in a private preferences file. Both methods
 * go through the application context, so any Context can be passed. saveRegion writes with apply,
 * so the write finishes asynchronously.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen region id (Region.getRegion()) in the app's shared preferences.
 */
public final class RegionStore {
    private static final String PREFS_NAME = "region_store";
    private static final String KEY_REGION = "region";

    private RegionStore() {
    }

    /**
     * Returns defaultRegion until saveRegion has stored a value.
     */
    public static int loadRegion(Context context, int defaultRegion) {
        return prefs(context).getInt(KEY_REGION, defaultRegion);
    }

    public static void saveRegion(Context context, int region) {
        prefs(context).edit().putInt(KEY_REGION, region).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
