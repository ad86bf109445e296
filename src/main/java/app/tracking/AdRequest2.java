/*
 * Builds the query map of one ad request from caller ids and device facts read at creation; create
 * is the only way to get an instance.
 */
package app.tracking;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The query of one own-network ad request (NetworkAdLoader): the app, the request and slot ids and
 * the device the ad is asked for.
 */
public class AdRequest2 {

    private final Map<String, String> params = new HashMap<>();

    private AdRequest2() {
    }

    /**
     * Null arguments leave their key out rather than storing null; with a null context the package
     * key is missing as well.
     */
    public static AdRequest2 create(Context context, String app, String requestId, String slotId, String userAgent) {
        AdRequest2 request = new AdRequest2();
        Map<String, String> p = request.params;
        putIfSet(p, "app", app);
        putIfSet(p, "request_id", requestId);
        putIfSet(p, "slot_id", slotId);
        putIfSet(p, "ua", userAgent);
        putIfSet(p, "os_version", Build.VERSION.RELEASE);
        putIfSet(p, "model", Build.MODEL);
        putIfSet(p, "language", Locale.getDefault().getLanguage());
        if (context != null) {
            putIfSet(p, "package", context.getPackageName());
        }
        return request;
    }

    /**
     * Returns the live map, not a copy, so callers can add or change keys.
     */
    public Map<String, String> getParams() {
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
