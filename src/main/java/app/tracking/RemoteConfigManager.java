/*
 * Fetches placement configs from a remote endpoint and parses the JSON reply into ConfigEntry
 * objects keyed by placement. fetch runs only with a context and store, when Concurrency allows
 * it, when the ad config reports a non-empty version, and when the last success is at least three
 * hours old. The reply goes to ConfigCallback, which calls isSuccessResponse and parseConfigs.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigManager {

    public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public final void fetch(Context context, KeyValueStore2 store) {
        if (context == null || store == null) return;
        if (!Concurrency.isEnabled(context)) return;
        AdProviderInfo adapter = AdManager3.config;
        String version = adapter != null ? adapter.getVersion() : null;
        // Only a non-empty version is required; its value is not sent or used here.
        if (version == null || version.length() == 0) return;
        // Skip when the last successful fetch is less than three hours old
        long lastFetch = store.getLongTotal();
        // A stored time of zero or less means no success yet, so the fetch proceeds. Example: a
        // success 2 h ago gives 7,200,000 < 10,800,000, so fetch returns. A negative difference,
        // after the clock moved back, also returns.
        if (lastFetch > 0 && System.currentTimeMillis() - lastFetch < TimeUnit.HOURS.toMillis(3)) return;

        String url = ConfigEndpoints.PLC_CONF.getUrl();
        if (url != null) {
            // Sent with an empty parameter map. The callback keeps the store so it can record a
            // success.
            ApiClient3.Companion.getLazyInstance().getAsync(url, new LinkedHashMap<String, Object>(), new ConfigCallback(store));
        }
    }

    public final boolean isSuccessResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // A missing status field counts as zero and so as success. Any non-zero value, or a
            // body that is not a JSON object, gives false.
            return jsonObject.optInt(StringDecoder.decode(""), 0) == 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final Map<String, ConfigEntry> parseConfigs(String body) {
        Map<String, ConfigEntry> configs = new LinkedHashMap<>();
        try {
            JSONObject respJson = new JSONObject(body);
            // optString gives an empty string for a missing key, which selects the nested-object
            // branch below.
            String encoded = respJson.optString(StringDecoder.decode(""));
            JSONObject configJson = null;
            if (!TextUtils.isEmpty(encoded)) {
                String decoded = Codec.decode(encoded);
                // If Codec.decode returns null, configJson stays null and an empty map is
                // returned.
                configJson = decoded != null ? new JSONObject(decoded) : null;
            } else {
                // Throws if the key is absent or not an object. The catch below then returns an
                // empty map.
                configJson = respJson.getJSONObject(StringDecoder.decode(""));
            }
            if (configJson != null) {
                Iterator<String> keys = configJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // One reserved key is skipped and never becomes an entry.
                    if (!Checks.areEqual(key, StringDecoder.decode(""))) {
                        // A value that is not an object throws and ends the loop. Entries added so
                        // far stay in the returned map, and later keys are lost.
                        JSONObject value = configJson.getJSONObject(key);
                        ConfigEntry entry = parseEntry(value);
                        configs.put(key, entry);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configs;
    }

    private ConfigEntry parseEntry(JSONObject jsonObject) {
        ConfigEntry configEntry = new ConfigEntry();
        configEntry.setTimeoutMs(jsonObject.optLong(StringDecoder.decode(""), 0));
        configEntry.setInterval(jsonObject.optInt(StringDecoder.decode(""), 0));
        configEntry.setTtl(jsonObject.optLong(StringDecoder.decode(""), 0));
        configEntry.setQuota(jsonObject.optInt(StringDecoder.decode(""), 0));
        // optInt with no default also gives 0 when the key is missing.
        configEntry.setPriority(jsonObject.optInt(StringDecoder.decode("")));

        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int idx = 0, len = array.length(); idx < len; idx++) {
                try {
                    // Each item holds two values: a count and a duration
                    String item = array.getString(idx);
                    List<String> parts = StringUtils.split((CharSequence) item, new String[]{StringDecoder.decode("")}, false, 0, 6, null);
                    // Only items that split into exactly two parts become caps. With the decoded
                    // separator, an item count-separator-duration gives count and duration, while
                    // a bare "3" is skipped.
                    if (parts.size() == 2) {
                        Integer count = Integer.valueOf(parts.get(0));
                        Long duration = Long.valueOf(parts.get(1));
                        ConfigEntry.FrequencyCap cap = new ConfigEntry.FrequencyCap();
                        cap.setCount(count.intValue());
                        cap.setDurationMs(duration.longValue());
                        configEntry.getItems().add(cap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return configEntry;
    }
}
