/*
 * Loads and caches a remote configuration for each ad type. A cached response is served from
 * memory, or rebuilt from cacheStore, until its TTL lapses and the frequency limiter allows a
 * refresh. fetchConfig builds request parameters from the network, SIM, country and provider info,
 * sends them through sendRequest, and on HTTP 200 with result code 0 parses, persists and caches
 * the new response. Failures go through recordFailure, while success and 304 go through
 * markNotModified. Every fetch that reaches the network ends with a load analytics event sent to
 * the event tracker.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigLoader {
    /**
     * Persistent per-type slots that this class reads and writes: fetch times, the stored response
     * body, a failure count and the last error code.
     */
    private final KeyValueStore2 cacheStore;
    /**
     * Holds the current response for each ad type. getConfigState fills it lazily, and only a
     * fully successful fetch replaces an entry.
     */
    private final ConcurrentHashMap<Integer, AdResponse2> responseCache;
    /**
     * Consulted only after the TTL has lapsed. It is built on the same store, so its state
     * persists with the cached data.
     */
    private final ShowFrequencyLimiter refreshPolicy;

    public AdConfigLoader(KeyValueStore2 store) {
        Checks.checkParameter(store, StringDecoder.decode(""));
        this.cacheStore = store;
        responseCache = new ConcurrentHashMap<>();
        refreshPolicy = new ShowFrequencyLimiter(this.cacheStore);
        
        // The refresher is created only when AdManager3.context is already set. A loader built
        // before that gets none, and the instance is not kept in a field.
        Context context = AdManager3.context;
        if (context != null) {
            new AdRefresher(context, this);
        }
    }

    public final ConcurrentHashMap<Integer, AdResponse2> getResponseCache() {
        return responseCache;
    }

    /**
     * Returns the cached response when the TTL holds, when the limiter refuses, or when the server
     * answers 304. Otherwise it returns a newly built response that carries an error code if the
     * fetch failed.
     */
    public final AdResponse2 fetchConfig(int adType) {
        AdResponse2 cached = getConfigState(adType);
        long lastFetch = cacheStore.getLongMarkAt(adType);
        long ttlSeconds = cached.getTtlSeconds();
        // Elapsed milliseconds are compared with the TTL in seconds times 1000. With ttl 300, a
        // last fetch at 1,000,000 and now at 1,200,000, the elapsed 200,000 is below 300,000, so
        // the cached object is returned with no request.
        long now = Clock.currentTime();
        
        // Check cache validity
        if (now - lastFetch < ttlSeconds * 1000) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(new SessionConfig(adType), StringDecoder.decode(""));
            }
            return cached;
        }
        
        // Check throttle
        if (!refreshPolicy.canShowAd(adType)) {
            return cached;
        }
        
        // Update fetch timestamp
        cacheStore.putLongSlotAt(adType, now);
        
        // Starts as a copy of the cached ids, extra data and error code, so a failed fetch still
        // returns the old identity fields.
        AdResponse2 newResponse = new AdResponse2();
        newResponse.setAdId(cached.getAdId());
        newResponse.setSessionToken(cached.getSessionToken());
        newResponse.setResponseExtra(cached.getResponseExtra());
        newResponse.setErrorCode(cached.getErrorCode());
        
        // Build request params
        HashMap<String, Object> params = new HashMap<>();
        // The ad type always goes into the parameters; the later entries are added only when their
        // source is non-empty.
        params.put(StringDecoder.decode(""), adType);
        
        String extra = cached.getResponseExtra();
        if (extra != null) {
            params.put(StringDecoder.decode(""), extra);
        }
        
        String networkName = Concurrency.INSTANCE.getNetworkName(AdManager3.context);
        if (!TextUtils.isEmpty(networkName)) {
            params.put(StringDecoder.decode(""), networkName);
        }
        
        String mcc = null;
        String simOpr = Concurrency.INSTANCE.getSimOperator(AdManager3.context);
        // The first three characters of the operator code are used only when it has at least five
        // characters. For example, "31026" yields "310".
        if (!TextUtils.isEmpty(simOpr) && simOpr.length() >= 5) {
            mcc = simOpr.substring(0, 3);
            Checks.checkNotNull(mcc, StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), mcc);
        }
        
        String country = Concurrency.INSTANCE.getCountryCode(AdManager3.context);
        if (!TextUtils.isEmpty(country)) {
            params.put(StringDecoder.decode(""), country);
        }
        
        // Add device/app info
        AdProviderInfo config = AdManager3.config;
        if (config != null) {
            params.put(StringDecoder.decode(""), config.getAdMarkup());
            params.put(StringDecoder.decode(""), config.getPackageName());
        }
        params.put(StringDecoder.decode(""), "");
        // Adds device entries directly into the same params map before it is sent.
        Concurrency.INSTANCE.fillDeviceInfo(AdManager3.context, params);
        
        // Fetch
        long loadTime = System.currentTimeMillis();
        // Any exception from the request is swallowed and leaves response null, which is handled
        // below as error 8004. The measured duration includes failed attempts.
        Response response = null;
        try {
            response = sendRequest(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long loadDuration = System.currentTimeMillis() - loadTime;
        
        // statusCode holds the HTTP code, or the body's result code when the server reports an
        // error. responseCode stays 0 unless a body is parsed.
        int statusCode = 0;
        int responseCode = 0;
        
        if (response != null) {
            statusCode = response.code();
            if (statusCode == 200) {
                try {
                    ResponseBody body = response.body();
                    String bodyStr = "";
                    if (body != null) {
                        bodyStr = body.string();
                        Checks.checkNotNull(bodyStr, StringDecoder.decode(""));
                    }
                    
                    // An empty or non-object body makes the JSONObject constructor throw, which
                    // lands in the 8002 branch.
                    JSONObject json = new JSONObject(bodyStr);
                    responseCode = json.optInt(StringDecoder.decode(""), 0);
                    
                    if (responseCode == 0) {
                        // Success: parse and store
                        newResponse.parseResponse(bodyStr);
                        // The raw body text is persisted, not the parsed object.
                        cacheStore.putStringFlagAt(adType, bodyStr);
                        
                        // Dispatch callbacks for placement statuses
                        dispatchCallbacks(newResponse.getAdMarkup());
                        
                        if (AdManager3.debugLogging) {
                            Logger3.INSTANCE.warn(StringDecoder.decode("") + adType + StringDecoder.decode("") + newResponse.getAdId());
                            Logger3.INSTANCE.warn(StringDecoder.decode("") + adType + StringDecoder.decode("") + newResponse.getSessionToken());
                            Logger3.INSTANCE.warn(StringDecoder.decode("") + adType + StringDecoder.decode("") + newResponse.getTtlSeconds());
                        }
                        // Analytics events, sampled at one in a hundred
                        if (new Random().nextInt(100) == 0) {
                            HashMap<String, Object> analyticEvent = new HashMap<>();
                            analyticEvent.put(StringDecoder.decode(""), adType);
                            analyticEvent.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(mcc)) {
                                analyticEvent.put(StringDecoder.decode(""), mcc);
                            }
                            if (!TextUtils.isEmpty(networkName)) {
                                analyticEvent.put(StringDecoder.decode(""), networkName);
                            }
                            analyticEvent.put(StringDecoder.decode(""), bodyStr);
                            
                            // Placement-enabled types go to the placement channel and all others
                            // to the general event channel; the same choice is made for the load
                            // event below.
                            if (AdManager3.Companion.getInstance().isPlacementEnabled(adType)) {
                                EventSink4 tracker = AdManager3.eventTracker;
                                if (tracker != null) tracker.sendPlacementEvent(StringDecoder.decode(""), analyticEvent);
                            } else {
                                EventSink4 tracker = AdManager3.eventTracker;
                                if (tracker != null) tracker.sendEvent(StringDecoder.decode(""), analyticEvent);
                            }
                        }
                        
                        // This success path is the only place the in-memory entry is replaced, so
                        // error paths keep serving the old cached object.
                        markNotModified(adType);
                        responseCache.put(adType, newResponse);
                    } else {
                        // Error: the result code is also reported as the status
                        statusCode = responseCode;
                        newResponse.setErrorCode(responseCode);
                        recordFailure(adType, responseCode);
                    }
                } catch (JSONException jsone) {
                    jsone.printStackTrace();
                    newResponse.setErrorCode(8002);
                    recordFailure(adType, 8002);
                } catch (Exception e) {
                    e.printStackTrace();
                    newResponse.setErrorCode(8004);
                    recordFailure(adType, 8004);
                }
            } else if (statusCode == 304) {
                // A 304 resets the failure state like a success, and the cached object is returned
                // at the end.
                markNotModified(adType);
            } else {
                newResponse.setErrorCode(statusCode);
                recordFailure(adType, statusCode);
            }
        } else {
            newResponse.setErrorCode(8004);
            recordFailure(adType, 8004);
        }
        
        // A cached response that already carries an error takes this fetch's code. One with code 0
        // is left unchanged, even if this fetch failed.
        if (cached.getErrorCode() != 0) {
            cached.setErrorCode(newResponse.getErrorCode());
        }
        
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.warn("[" + adType + StringDecoder.decode("") + statusCode + StringDecoder.decode("") + responseCode);
        }
        
        // Build load analytics
        HashMap<String, Object> loadEvent = new HashMap<>();
        boolean valid = false;
        if (statusCode == 200 && responseCode == 0) {
            valid = true;
            KeyValueStore2 s = AdManager3.settings;
            if (s != null) {
                // Stored values only move forward. With a stored expire time of 500, a new value
                // of 800 replaces it and records the load time, while 400 is ignored.
                if (newResponse.getExpireTime() > 0 && newResponse.getExpireTime() > s.getLongSlot(adType)) {
                    s.putLongSlot(adType, newResponse.getExpireTime());
                    s.putLongFlagAt(adType, newResponse.getLoadTimeMs());
                }
                if (newResponse.getStartTime() > 0 && newResponse.getStartTime() > s.getLongDefaultAt(adType)) {
                    s.putLongValueSlot(adType, newResponse.getStartTime());
                    s.putLongFlagAt(adType, newResponse.getLoadTimeMs());
                }
            }
            loadEvent.put(StringDecoder.decode(""), valid);
        } else if (statusCode == 304) {
            loadEvent.put(StringDecoder.decode(""), true);
        } else {
            loadEvent.put(StringDecoder.decode(""), false);
        }
        
        // The load event is built for every outcome, so failures are reported with their status
        // and result codes and the request duration.
        loadEvent.put(StringDecoder.decode(""), newResponse.getLoadTimeMs());
        KeyValueStore2 s = AdManager3.settings;
        if (s != null) {
            loadEvent.put(StringDecoder.decode(""), s.getCountAt(adType));
        }
        loadEvent.put(StringDecoder.decode(""), newResponse.getExpireTime());
        loadEvent.put(StringDecoder.decode(""), newResponse.getStartTime());
        loadEvent.put(StringDecoder.decode(""), newResponse.getEndTime());
        KeyValueStore2 totalSource = AdManager3.settings;
        String totalStr = totalSource != null ? totalSource.getStringTotal() : null;
        if (totalStr != null) loadEvent.put(StringDecoder.decode(""), totalStr);
        KeyValueStore2 valueSource = AdManager3.settings;
        String valStr = valueSource != null ? valueSource.getStringValue() : null;
        if (valStr != null) loadEvent.put(StringDecoder.decode(""), valStr);
        loadEvent.put(StringDecoder.decode(""), adType);
        loadEvent.put(StringDecoder.decode(""), StringDecoder.decode(""));
        loadEvent.put(StringDecoder.decode(""), statusCode);
        loadEvent.put(StringDecoder.decode(""), responseCode);
        loadEvent.put(StringDecoder.decode(""), loadDuration);
        
        if (AdManager3.Companion.getInstance().isPlacementEnabled(adType)) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) tracker.sendPlacementEvent(StringDecoder.decode(""), loadEvent);
        } else {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) tracker.sendEvent(StringDecoder.decode(""), loadEvent);
        }
        
        // On 304 the new response is discarded; any other outcome returns it, even when it holds
        // an error code.
        return statusCode == 304 ? cached : newResponse;
    }

    /**
     * Records the time of a successful or not-modified fetch and writes 0 to the slot that
     * recordFailure increments.
     */
    private final void markNotModified(int adType) {
        long now = Clock.currentTime();
        cacheStore.putLongAt(adType, now);
        cacheStore.putIntSlotAt(adType, 0);
    }

    /**
     * Increments the per-type failure count (2 becomes 3) and stores the latest error code,
     * overwriting any earlier one.
     */
    private final void recordFailure(int adType, int errorCode) {
        int count = cacheStore.getIntMarkValueAt(adType);
        cacheStore.putIntSlotAt(adType, count + 1);
        cacheStore.putIntFlagAt(adType, errorCode);
    }

    /**
     * Adds a boolean flag to the caller's map itself, not to a copy. It returns null when the
     * endpoint has no URL, which fetchConfig treats as failure 8004.
     */
    public final Response sendRequest(HashMap<String, Object> params) throws Exception {
        Checks.checkParameter(params, StringDecoder.decode(""));
        Map<String, Object> query = params;
        query.put(StringDecoder.decode(""), true);
        String url = ConfigEndpoints.FUN_CONF.getUrl();
        if (url != null) {
            return ApiClient3.Companion.getLazyInstance().get(url, query);
        }
        return null;
    }

    /**
     * The in-memory entry wins. Otherwise the stored body is parsed, falling back to the base
     * string; with neither present, error 8001 is set unless a stored error exists. The built
     * object is always cached, so later calls skip the store.
     */
    public final AdResponse2 getConfigState(int type) {
        AdResponse2 cached = responseCache.get(type);
        if (cached != null) {
            return cached;
        }
        
        AdResponse2 config = new AdResponse2();
        String storedConfig = cacheStore.getStringValueAt(type);
        String baseStr = cacheStore.getStringTotalSlot(type);
        int err = cacheStore.getIntAt(type);
        config.setErrorCode(err);
        
        // Fall back to the base config when nothing else is stored
        if (TextUtils.isEmpty(storedConfig)) {
            storedConfig = baseStr;
        }
        if (!TextUtils.isEmpty(storedConfig)) {
            config.parseResponse(storedConfig);
        } else {
            if (config.getErrorCode() == 0) config.setErrorCode(8001);
        }
        
        responseCache.put(type, config);
        return config;
    }

    /**
     * Parses the markup as a JSON array of placement statuses and posts one ResultDispatcher to
     * the main thread when any status changed and a context exists. Malformed markup is silently
     * ignored.
     */
    private final void dispatchCallbacks(String markup) {
        if (TextUtils.isEmpty(markup)) return;
        try {
            JSONArray arr = new JSONArray(markup);
            ArrayList<Integer> available = new ArrayList<>();
            ArrayList<Integer> unavailable = new ArrayList<>();
            SyncManager.instance.applyStatuses(arr, null, available, unavailable);
            
            if ((available.size() > 0 || unavailable.size() > 0) && AdManager3.context != null) {
                new Handler(Looper.getMainLooper()).post(new ResultDispatcher(available, unavailable));
            }
        } catch (JSONException ignored) {}
    }
}
