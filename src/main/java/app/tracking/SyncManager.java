package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.List;

/**
 * Keeps the placements in step with the server: applies the on/off statuses that config
 * responses carry (each entry {"id": placement, "enabled": true|false}) and counts, per
 * placement and day, how often its ads were handed out.
 */
public final class SyncManager {
    public static final SyncManager instance = new SyncManager();
    public static final SyncManager companion = instance;
    public static final SyncManager Companion = instance;

    private static final String PREFS = "ad_sync";

    private SyncManager() {
    }

    public SyncManager getInstance() {
        return this;
    }

    /**
     * Sorts the statuses into placements to switch on and off. When {@code only} is not null,
     * entries for other placements are skipped.
     */
    public void applyStatuses(JSONArray statuses, Collection<Integer> only,
                              List<Integer> enabledOut, List<Integer> disabledOut) {
        if (statuses == null) {
            return;
        }
        for (int i = 0; i < statuses.length(); i++) {
            JSONObject entry = statuses.optJSONObject(i);
            if (entry == null || !entry.has("id")) {
                continue;
            }
            int id = entry.optInt("id");
            if (only != null && !only.contains(id)) {
                continue;
            }
            if (entry.optBoolean("enabled", true)) {
                if (enabledOut != null) {
                    enabledOut.add(id);
                }
            } else if (disabledOut != null) {
                disabledOut.add(id);
            }
        }
    }

    /** Counts one hand-out of the placement's ads for today. */
    public void recordAdShown(Context context, int placementId) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long day = System.currentTimeMillis() / 86_400_000L;
        String dayKey = "day_" + placementId;
        String countKey = "count_" + placementId;
        int count = prefs.getLong(dayKey, -1L) == day ? prefs.getInt(countKey, 0) : 0;
        prefs.edit().putLong(dayKey, day).putInt(countKey, count + 1).apply();
    }
}
