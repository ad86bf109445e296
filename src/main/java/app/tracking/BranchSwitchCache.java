/*
 * Holds two maps from branch name to an integer switch, both loaded lazily from Config2's ads
 * storage as JSON: the current branch switches and the cached set last acknowledged by the server.
 * NotiConfigSync compares the two and, after a successful upload, writes the acknowledged set back
 * through `cacheSwitches`. `isBranchEnabled` reads only the branch map. `saveBranchSwitches`
 * stores a map only when storage holds none yet and then starts an upload. Both getters return
 * null until Config2 is initialized, and callers treat null as unknown.
 */
package app.tracking;

import com.google.gson.JsonSyntaxException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BranchSwitchCache {
    public static final String TAG = StringDecoder.decode("");
    private static final String BRANCH_SWITCH_KEY = StringDecoder.decode("");
    private static final String CACHED_SWITCH_KEY = StringDecoder.decode("");
    private static final String DEFAULT_JSON = StringDecoder.decode("");

    /**
     * Null until the first load while Config2 is initialized; after that the in-memory map is
     * reused and storage is not read again.
     */
    private static Map<String, Integer> branchSwitches = null;
    private static Map<String, Integer> cachedSwitches = null;

    public static Map<String, Integer> getBranchSwitches() {
        if (branchSwitches == null) {
            if (Config2.isInitialized()) {
                branchSwitches = new ConcurrentHashMap<>();
                String json = Config2.getAdsService().getString(BRANCH_SWITCH_KEY, DEFAULT_JSON);
                try {
                    JsonCodec gson = new JsonCodec();
                    Map<String, Double> serializedMap = gson.fromJson(json, Map.class);
                    if (serializedMap != null) {
                        // JSON numbers are parsed as Double
                        for (Map.Entry<String, Double> entry : (Set<Map.Entry<String, Double>>) serializedMap.entrySet()) {
                            // `intValue` truncates, so a stored 1.0 becomes 1 and 2.7 becomes 2.
                            branchSwitches.put(entry.getKey(), entry.getValue().intValue());
                        }
                    } else {
                        // When parsing yields no map, the stored value is replaced with the
                        // default, and the in-memory map stays empty but non-null, so it is not
                        // reloaded.
                        Config2.getAdsService().putString(BRANCH_SWITCH_KEY, DEFAULT_JSON);
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is handled the same way: storage is reset to the default and
                    // the empty map is kept.
                    Config2.getAdsService().putString(BRANCH_SWITCH_KEY, DEFAULT_JSON);
                }
            } else {
                // Nothing is cached while Config2 is uninitialized, so a later call tries the load
                // again.
                return null;
            }
        }

        return branchSwitches;
    }

    public static boolean isBranchEnabled(String branchValue) {
        // A null branch, or switches that cannot be loaded yet, count as enabled.
        if (branchValue == null) return true;
        Map<String, Integer> branchSwitches = getBranchSwitches();
        if (branchSwitches == null) return true;

        Integer value = branchSwitches.get(branchValue);
        // Only an explicit 0 disables a branch. With {"a":0,"b":2}, "a" is off, while "b" and an
        // unlisted "c" are both on.
        return value == null || value != 0;
    }

    static Map<String, Integer> getCachedSwitches() {
        if (cachedSwitches == null) {
            if (Config2.isInitialized()) {
                cachedSwitches = new ConcurrentHashMap<>();

                String json = Config2.getAdsService().getString(CACHED_SWITCH_KEY, DEFAULT_JSON);
                try {
                    JsonCodec gson = new JsonCodec();
                    Map<String, Double> serializedMap = gson.fromJson(json, Map.class);
                    if (serializedMap != null) {
                        for (Map.Entry<String, Double> entry : (Set<Map.Entry<String, Double>>) serializedMap.entrySet()) {
                            cachedSwitches.put(entry.getKey(), entry.getValue().intValue());
                        }
                    } else {
                        Config2.getAdsService().putString(CACHED_SWITCH_KEY, DEFAULT_JSON);
                    }
                } catch (JsonSyntaxException e) {
                    Config2.getAdsService().putString(CACHED_SWITCH_KEY, DEFAULT_JSON);
                }
            } else {
                return null;
            }
        }

        return cachedSwitches;
    }

    public static void saveBranchSwitches(@NonNull Map<String, Integer> switches) {
        // Nothing happens when Config2 is uninitialized or the ads storage is `NullStorage`.
        if (Config2.isInitialized() && Config2.getAdsService().getClass() != NullStorage.class) {

            String json = Config2.getAdsService().getString(BRANCH_SWITCH_KEY, "");
            // The map is written only when storage has no value yet. If a value already exists,
            // neither storage nor the in-memory map changes and no upload is started.
            if (TextUtils.isEmpty(json)) {
                // Takes a copy, so later changes to the caller's map do not alter the cached
                // switches.
                branchSwitches = new ConcurrentHashMap<>(switches);
                JsonCodec gson = new JsonCodec();
                json = gson.toJson(switches);

                Config2.getAdsService().putString(BRANCH_SWITCH_KEY, json);
                NotiConfigSync.uploadSwitches(switches);
            }
        }
    }

    static void cacheSwitches(@NonNull Map<String, Integer> switches) {
        // The in-memory map is replaced even before Config2 is initialized; it is persisted only
        // after initialization.
        cachedSwitches = new ConcurrentHashMap<>(switches);
        if (Config2.isInitialized()) {
            JsonCodec gson = new JsonCodec();
            String json = gson.toJson(switches);
            Config2.getAdsService().putString(CACHED_SWITCH_KEY, json);
        }
    }
}
