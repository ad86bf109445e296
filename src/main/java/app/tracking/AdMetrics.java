package app.tracking;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Load metrics of the ad core: per placement the cache status of its waterfall, the time of
 * the last readiness check, and per network unit the duration of its last load.
 */
public final class AdMetrics {
    public static final AdMetrics INSTANCE = new AdMetrics();
    public static final AdMetrics instance = INSTANCE;

    public enum CacheStatus {
        CACHE_STATUS_NONE(0),
        CACHE_STATUS_REQUESTING(1),
        CACHE_STATUS_SUCCESS(2),
        CACHE_STATUS_FAIL_NO_FILL(3),
        CACHE_STATUS_FAIL_NO_REQUEST(4),
        CACHE_STATUS_NO_CONFIG(5);

        private final int cacheStatus;

        CacheStatus(int cacheStatus) {
            this.cacheStatus = cacheStatus;
        }

        public final int getCacheStatus() {
            return cacheStatus;
        }
    }

    private final Map<Integer, CacheStatus> statuses = new HashMap<>();
    private final Map<Integer, Long> lastChecks = new HashMap<>();
    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, Long> loadTimes = new HashMap<>();

    private AdMetrics() {
    }

    private static String key(int placementId, String typeName, String adUnitId) {
        return placementId + "|" + (typeName != null ? typeName : "") + "|" + (adUnitId != null ? adUnitId : "");
    }

    public synchronized void setCacheStatus(int placementId, CacheStatus status) {
        statuses.put(placementId, status != null ? status : CacheStatus.CACHE_STATUS_NONE);
    }

    public synchronized CacheStatus statusFor(int placementId) {
        CacheStatus status = statuses.get(placementId);
        return status != null ? status : CacheStatus.CACHE_STATUS_NONE;
    }

    /** Notes that the app asked whether the placement has an ad ready. */
    public synchronized void recordCheck(int placementId) {
        lastChecks.put(placementId, System.currentTimeMillis());
    }

    public synchronized void recordStart(int placementId, String typeName, String adUnitId) {
        startTimes.put(key(placementId, typeName, adUnitId), SystemClock.elapsedRealtime());
    }

    public synchronized void recordElapsed(int placementId, String typeName, String adUnitId, long elapsedMs) {
        String k = key(placementId, typeName, adUnitId);
        startTimes.remove(k);
        loadTimes.put(k, elapsedMs);
    }

    /** Duration of the unit's last finished load in ms, 0 if none. */
    public synchronized long getLoadTime(int placementId, String typeName, String adUnitId) {
        Long time = loadTimes.get(key(placementId, typeName, adUnitId));
        return time != null ? time : 0L;
    }
}
