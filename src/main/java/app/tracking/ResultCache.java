package app.tracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory record of what happened to each in-house ad: the app id used per request token, raw
 * responses and redirect chains that failed to parse, and the URLs an ad's page loaded. Load errors
 * and exposure results are written to the log with the ad's request id. An ad is keyed by its slot (title) and index.
 */
public final class ResultCache {
    private static final String TAG = "ResultCache";
    private static volatile ResultCache instance;

    private final Map<String, String> appIds = new ConcurrentHashMap<>();
    private final Map<String, String> failedResponses = new ConcurrentHashMap<>();
    private final Map<String, List<String>> redirectChains = new ConcurrentHashMap<>();
    private final Map<String, List<String>> adUrls = new ConcurrentHashMap<>();
    private final Map<String, String> requestIds = new ConcurrentHashMap<>();

    private ResultCache() {
    }

    public static ResultCache getInstance() {
        if (instance == null) {
            synchronized (ResultCache.class) {
                if (instance == null) {
                    instance = new ResultCache();
                }
            }
        }
        return instance;
    }

    /**
     * Remembers which app id a request token was issued for.
     */
    public void put(String token, String appId) {
        if (token != null && appId != null) {
            appIds.put(token, appId);
        }
    }

    /**
     * Keeps the raw server response that could not be handled for this app secret.
     */
    public void setCci(String appSecret, String response) {
        if (appSecret != null && response != null) {
            failedResponses.put(appSecret, response);
        }
    }

    /**
     * Keeps the wrapper/redirect URLs followed for a video ad request that failed to parse.
     */
    public void setItems(String requestUrl, List<String> urls) {
        if (requestUrl != null && urls != null) {
            redirectChains.put(requestUrl, new ArrayList<>(urls));
        }
    }

    /**
     * Keeps the URLs an ad's page requested while it loaded.
     */
    public void putList(AdSettings2 ad, List<String> urls) {
        if (ad != null && urls != null) {
            adUrls.put(keyOf(ad), new ArrayList<>(urls));
        }
    }

    /**
     * The URLs stored by putList for this ad; empty when none were stored.
     */
    public List<String> getList(AdSettings2 ad) {
        List<String> urls = ad != null ? adUrls.get(keyOf(ad)) : null;
        return urls != null ? new ArrayList<>(urls) : Collections.<String>emptyList();
    }

    /**
     * Ties an ad to the request that delivered it.
     */
    public void putFromRequest(String slotId, String requestId, AdSettings2 ad) {
        if (ad != null && requestId != null) {
            requestIds.put(keyOf(slotId, ad.index), requestId);
        }
    }

    /**
     * Records that item index of a slot's response could not be parsed.
     */
    public void updateEntry(String slotId, int index, int errorCode, String json) {
        record(keyOf(slotId, index), "parse_error code=" + errorCode + " item=" + json);
    }

    /**
     * Records an ad's exposure result (1 exposed, 2 not exposed) and how long it was on screen.
     */
    public void updateWithTime(AdSettings2 ad, int status, long time) {
        record(keyOf(ad), "status=" + status + " time=" + time);
    }

    public void updateFromRequest(AdSettings2 ad, int code, int errorCode) {
        record(keyOf(ad), "load_error code=" + code + " error=" + errorCode);
    }

    public void updateWithMessage(AdSettings2 ad, int code, int loadState, String message) {
        record(keyOf(ad), "load_error code=" + code + " state=" + loadState + " message=" + message);
    }

    private void record(String key, String detail) {
        String requestId = requestIds.get(key);
        String line = key + (requestId != null ? " request=" + requestId : "") + " " + detail;
        Log.d(TAG, line);
    }

    private static String keyOf(AdSettings2 ad) {
        return ad == null ? "?" : keyOf(ad.title, ad.index);
    }

    private static String keyOf(String slotId, int index) {
        return slotId + "#" + index;
    }
}
