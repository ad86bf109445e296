/*
 * Holds one cache entry's fields, stamped with its creation time by create(), and flattens them
 * into an ordered string map for reporting.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad cache entry as CacheManager tracks and reports it; serialize() gives the report
 * parameters (fields that are not set are left out).
 */
class CacheEntry2 {
    /** Report states; 0 (the initial state) has no code of its own. */
    enum EntryState {
        /**
         * These codes are what go into the int state field; an entry made by create() has state 0
         * until one is assigned.
         */
        REQUESTED(1),
        FAILED(2),
        TIMED(3);

        private final int code;

        EntryState(int code) {
            this.code = code;
        }

        int code() {
            return code;
        }
    }

    String key;
    String layout;
    String url;
    String index;
    String template;
    List<String> items;
    String message;
    String extra;
    String errorMessage;
    int state;
    int attempts;
    int position;
    int retries;
    long timestamp;

    static CacheEntry2 create(String layout, String key) {
        CacheEntry2 entry = new CacheEntry2();
        entry.layout = layout;
        entry.key = key;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    Map<String, String> serialize() {
        // LinkedHashMap keeps the keys in insertion order, so the report lists them in the order
        // they are written below.
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "key", key);
        put(params, "layout", layout);
        put(params, "url", url);
        put(params, "index", index);
        put(params, "template", template);
        if (items != null) {
            // Items are joined with commas, so ["a", "b"] becomes "a,b"; an empty list still adds
            // an items entry with an empty value.
            put(params, "items", TextUtils.join(",", items));
        }
        put(params, "message", message);
        put(params, "extra", extra);
        put(params, "error", errorMessage);
        // The numeric fields are always written, even when zero, unlike the string fields, which
        // put() skips when null.
        params.put("state", String.valueOf(state));
        params.put("attempts", String.valueOf(attempts));
        params.put("position", String.valueOf(position));
        params.put("retries", String.valueOf(retries));
        params.put("timestamp", String.valueOf(timestamp));
        return params;
    }

    private static void put(Map<String, String> params, String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
    }
}
