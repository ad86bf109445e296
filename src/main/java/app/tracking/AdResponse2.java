package app.tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A function-config response of the ad server (ConfigEndpoints.FUN_CONF) as AdConfigLoader
 * caches it per ad type. The JSON keys are the project's own protocol (the original ones are
 * hidden): {"code", "ad_id", "session_token", "extra", "ttl" (seconds), "markup" (placement
 * statuses, a JSON array), "expire_time", "start_time", "end_time", "load_time" (ms)}.
 * errorCode is 0 for a usable response, else the HTTP status or an 800x load error.
 */
public final class AdResponse2 implements AdResponseBase {
    private static final long DEFAULT_TTL_SECONDS = 3600L;

    private String adId;
    private String sessionToken;
    private String responseExtra;
    private String adMarkup;
    private int errorCode;
    private long ttlSeconds = DEFAULT_TTL_SECONDS;
    private long expireTime;
    private long startTime;
    private long endTime;
    private long loadTimeMs;

    public AdResponse2() {
    }

    /** Reads the fields of a response body; a body that is not JSON sets errorCode 8002. */
    public final void parseResponse(String body) {
        if (body == null || body.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            errorCode = json.optInt("code", 0);
            adId = json.optString("ad_id", adId);
            sessionToken = json.optString("session_token", sessionToken);
            if (json.has("extra")) {
                responseExtra = json.optString("extra");
            }
            ttlSeconds = json.optLong("ttl", ttlSeconds);
            JSONArray markup = json.optJSONArray("markup");
            adMarkup = markup != null ? markup.toString() : json.optString("markup", adMarkup);
            expireTime = json.optLong("expire_time", expireTime);
            startTime = json.optLong("start_time", startTime);
            endTime = json.optLong("end_time", endTime);
            loadTimeMs = json.optLong("load_time", loadTimeMs);
        } catch (JSONException e) {
            errorCode = 8002;
        }
    }

    public final String getAdId() {
        return adId;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final String getSessionToken() {
        return sessionToken;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public final String getResponseExtra() {
        return responseExtra;
    }

    public final void setResponseExtra(String responseExtra) {
        this.responseExtra = responseExtra;
    }

    public final String getAdMarkup() {
        return adMarkup;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** How long the response may be reused before the next fetch, in seconds. */
    public final long getTtlSeconds() {
        return ttlSeconds;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final long getLoadTimeMs() {
        return loadTimeMs;
    }
}
