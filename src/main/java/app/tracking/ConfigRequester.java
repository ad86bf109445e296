/*
 * Fetches an ad configuration from a remote endpoint and reports how each request turned out as a
 * stats event. fetchConfig starts a ParamsTask, which builds the request parameters on a worker
 * thread and then hands them to requestConfig, which sends them asynchronously through ApiClient3.
 * The response callback routes the success, not-modified, error and exception cases to the
 * BaseLoader and to recordRequest. On success, applyConfig pulls out a status array and posts
 * placement show and hide notifications to the main thread. The device token and device id are
 * written while parameters are built and read only when a sampled success event is assembled, and
 * all global state comes from AdManager3's static fields, any of which may be null.
 */
package app.tracking;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRequester {
    /**
     * Loader that receives parsed responses and error codes, and supplies the config version and
     * encryption flag used by every method here.
     */
    private BaseLoader configState;
    private AdConfigLoader statsCollector;
    /**
     * Overwritten by every buildParams run, even with null or an empty string; null until a
     * ParamsTask has run.
     */
    private String deviceToken;
    /**
     * Set only when the carrier code has at least five characters, so it keeps its previous value
     * (initially null) otherwise.
     */
    private String deviceId;

    public ConfigRequester(BaseLoader configState, AdConfigLoader statsCollector) {
        // Only configState is checked; statsCollector may be null.
        Checks.checkNotNullParameter(configState, StringDecoder.decode(""));
        this.configState = configState;
        this.statsCollector = statsCollector;
    }

    /**
     * Static forwarder that passes its arguments to recordRequest in the same order.
     */
    public static final void trackRequest(
        ConfigRequester requester,
        boolean success,
        int errorCode,
        int status,
        long startTime,
        long transCount,
        long transBack,
        long sampleTotal,
        long conversions,
        long timestamp
    ) {
        requester.recordRequest(
            success,
            errorCode,
            status,
            startTime,
            transCount,
            transBack,
            sampleTotal,
            conversions,
            timestamp
        );
    }

    private void recordRequest(
        boolean success,
        int errorCode,
        int status,
        long startTime,
        long transCount,
        long transBack,
        long sampleTotal,
        long conversions,
        long timestamp
    ) {
        // A fresh map is built per call; elapsed time is measured at call time, so startTime 1000
        // and a current time of 1350 records 350 ms.
        Map<String, Object> stats = new HashMap<>();
        stats.put(StringDecoder.decode(""), transCount);
        stats.put(StringDecoder.decode(""), transBack);
        stats.put(StringDecoder.decode(""), sampleTotal);
        stats.put(StringDecoder.decode(""), conversions);
        stats.put(StringDecoder.decode(""), timestamp);
        KeyValueStore2 store = AdManager3.settings;
        // Each optional string from settings is added only when non-null, so an absent value
        // produces no key rather than a null entry.
        String cachedValue = store != null ? store.getStringKey() : null;
        if (cachedValue != null) {
            stats.put(StringDecoder.decode(""), cachedValue);
        }
        String clientValue = AdManager3.settings != null ? AdManager3.settings.getStringValue() : null;
        if (clientValue != null) {
            stats.put(StringDecoder.decode(""), clientValue);
        }
        stats.put(StringDecoder.decode(""), configState.getConfig().getVersion());
        stats.put(StringDecoder.decode(""), StringDecoder.decode(""));
        stats.put(StringDecoder.decode(""), success);
        stats.put(StringDecoder.decode(""), status);
        stats.put(StringDecoder.decode(""), errorCode);
        stats.put(StringDecoder.decode(""), System.currentTimeMillis() - startTime);

        // The current config's encryption flag selects the tracker method; if eventTracker is null
        // the stats are dropped without error.
        if (configState.getConfig().isEncrypted()) {
            if (AdManager3.eventTracker != null) {
                AdManager3.eventTracker.trackEncryptedEvent(StringDecoder.decode(""), stats);
            }
        } else {
            if (AdManager3.eventTracker != null) {
                AdManager3.eventTracker.trackEvent(StringDecoder.decode(""), stats);
            }
        }
    }

    /**
     * Static forwarder to applyConfig.
     */
    public static final void handleConfigResponse(ConfigRequester requester, String responseBody) {
        requester.applyConfig(responseBody);
    }

    public final void fetchConfig() {
        // A new task is created per call because an AsyncTask instance can execute only once;
        // doInBackground runs on a worker thread and onPostExecute on the main thread.
        new ParamsTask().execute();
    }

    public final boolean isNetworkAvailable() {
        // The result comes solely from the release feature flag; no connectivity state is queried
        // here.
        return FeatureFlags.INSTANCE.isReleaseEnabled();
    }

    public static final String getDeviceToken(ConfigRequester requester) {
        return requester.deviceToken;
    }

    public static final void setDeviceToken(ConfigRequester requester, String token) {
        requester.deviceToken = token;
    }

    public static final String getDeviceId(ConfigRequester requester) {
        return requester.deviceId;
    }

    public static final void setDeviceId(ConfigRequester requester, String id) {
        requester.deviceId = id;
    }

    /**
     * Returns 0 when the store is null, the slot's string is null or empty, the JSON is malformed,
     * or the key is missing (getInt throws JSONException), e.g. a stored "{}" yields 0.
     */
    public final int getStoredInt(int slot) {
        int result = 0;
        KeyValueStore2 store;
        String storedValue;

        store = getPrefStore();
        storedValue = store != null ? store.getStringValueAt(slot) : null;

        if (!TextUtils.isEmpty(storedValue)) {
            try {
                JSONObject wrapper = new JSONObject(storedValue);
                result = wrapper.getInt(StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void applyConfig(String responseBody) {
        // A null or empty body is ignored without any error being reported.
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }

        try {
            JSONObject payloadObj = new JSONObject(responseBody);
            // The flag defaults to false when absent, so a payload without it takes the plain
            // path.
            boolean encrypted = payloadObj.optBoolean(StringDecoder.decode(""), false);
            JSONArray statusArray = null;

            if (encrypted) {
                String encryptedStr = payloadObj.optString(StringDecoder.decode(""));
                // If the payload is flagged encrypted but the string is empty, statusArray stays
                // null and null is still passed to applyStatuses.
                if (!TextUtils.isEmpty(encryptedStr)) {
                    Checks.checkNotNullExpressionValue(encryptedStr, StringDecoder.decode(""));
                    String decrypted = Codec.decode(encryptedStr);
                    JSONObject decryptedObj = new JSONObject(decrypted);
                    statusArray = decryptedObj.optJSONArray(StringDecoder.decode(""));
                }
            } else {
                statusArray = payloadObj.optJSONArray(StringDecoder.decode(""));
            }

            // Both lists are filled by applyStatuses as out-parameters and are captured by the
            // Runnable below.
            ArrayList<Integer> showIds = new ArrayList<>();
            ArrayList<Integer> hideIds = new ArrayList<>();
            SyncManager.Companion.applyStatuses(statusArray, null, showIds, hideIds);

            // Notifications are skipped when both lists are empty or there is no context; posting
            // to the main looper makes the AdManager3 calls run on the main thread whatever thread
            // applyConfig runs on.
            if ((showIds.size() > 0 || hideIds.size() > 0) && AdManager3.context != null) {
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        // All shown notifications run before any hidden ones, so an id present in
                        // both lists is hidden last.
                        for (Integer placementId : showIds) {
                            AdManager3 adManager = AdManager3.Companion.getInstance();
                            Checks.checkNotNullExpressionValue(placementId, StringDecoder.decode(""));
                            adManager.notifyPlacementShown(placementId);
                        }

                        for (Integer placementId : hideIds) {
                            AdManager3 adManager = AdManager3.Companion.getInstance();
                            Checks.checkNotNullExpressionValue(placementId, StringDecoder.decode(""));
                            adManager.notifyPlacementHidden(placementId);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, including a decode or parse error, is only printed; configState is not
            // told about it.
            e.printStackTrace();
        }
    }

    public final void requestConfig(HashMap<String, Object> params) {
        Checks.checkNotNullParameter(params, StringDecoder.decode(""));
        // startTime is taken after this call, so the recorded elapsed time does not include it.
        RemoteConfigManager.INSTANCE.fetch(AdManager3.context, AdManager3.settings);
        final long startTime = System.currentTimeMillis();
        // Mutates the caller's map in place.
        params.put(StringDecoder.decode(""), true);
        String endpointUrl = ConfigEndpoints.GG_CONF.getUrl();
        // With no endpoint, no network call is made; the failure is recorded with status 0 and
        // error 0, and error 0 is passed to the loader.
        if (endpointUrl == null) {
            recordRequest(false, 0, 0, startTime, 0, 0, 0, 0, 0);
            configState.handleErrorCode(0);
            return;
        }

        ApiClient3 client = ApiClient3.Companion.getLazyInstance();
        client.getAsync(endpointUrl, params, new ResultCallback5<String>() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // Only a 200 with a non-null body is parsed; a 200 with a null body falls through
                // to the last branch and reaches handleErrorCode(200).
                if (statusCode == 200 && responseBody != null) {
                    try {
                        JSONObject json = new JSONObject(responseBody);
                        // The error code defaults to 0 when missing, so a body without it is
                        // treated as success.
                        int errorCode = json.optInt(StringDecoder.decode(""), 0);
                        if (errorCode == 0) {
                            ConfigRequester.this.configState.handleResponse(responseBody);
                            // Read after handleResponse, so any version change it makes is seen
                            // here.
                            int configVersion = ConfigRequester.this.configState.getConfig().getVersion();
                            long transCount = json.optLong(StringDecoder.decode(""), 0L);
                            long transBack = json.optLong(StringDecoder.decode(""), 0L);
                            long sampleTotal = json.optLong(StringDecoder.decode(""), 0L);
                            long conversions = json.optLong(StringDecoder.decode(""), 0L);
                            KeyValueStore2 prefStore = ConfigRequester.this.getPrefStore();
                            if (prefStore != null) {
                                // The stored total for this version is replaced only by a
                                // positive, larger value: with 50 stored, 40 writes nothing and 60
                                // writes 60 together with transCount.
                                if (transBack > 0L && transBack > prefStore.getLongTotalAt(configVersion)) {
                                    prefStore.putLongTotalAt(configVersion, transBack);
                                    prefStore.putLongValueAt(configVersion, transCount);
                                }
                                // The same only-grow rule applies to sampleTotal, compared against
                                // the duration stored for this version.
                                if (sampleTotal > 0L && sampleTotal > prefStore.getDurationAt(configVersion)) {
                                    prefStore.putLongMarkAt(configVersion, sampleTotal);
                                    prefStore.putLongValueAt(configVersion, transCount);
                                }
                            }
                            // The stored time for this version becomes 0 when settings is null.
                            ConfigRequester.trackRequest(
                                ConfigRequester.this,
                                true,
                                0,
                                statusCode,
                                startTime,
                                transCount,
                                AdManager3.settings != null
                                    ? AdManager3.settings.getTimeAt(configVersion)
                                    : 0L,
                                transBack,
                                sampleTotal,
                                conversions
                            );
                            // applyConfig catches its own exceptions, so a bad status payload
                            // cannot reach the JSONException handler below.
                            ConfigRequester.handleConfigResponse(ConfigRequester.this, responseBody);
                            Random random = new Random();
                            // Report about one in a hundred successful responses
                            if (random.nextInt(100) == 0) {
                                HashMap<String, Object> eventParams = new HashMap<>();
                                eventParams.put(StringDecoder.decode(""), ConfigRequester.this.configState.getConfig().getVersion());
                                eventParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                // The device id and token are added only when non-empty, so a
                                // sampled event may carry neither.
                                if (!TextUtils.isEmpty(ConfigRequester.getDeviceId(ConfigRequester.this))) {
                                    String deviceIdValue = ConfigRequester.getDeviceId(ConfigRequester.this);
                                    if (deviceIdValue == null) {
                                        Checks.throwNpe();
                                    }
                                    eventParams.put(StringDecoder.decode(""), deviceIdValue);
                                }
                                if (!TextUtils.isEmpty(ConfigRequester.getDeviceToken(ConfigRequester.this))) {
                                    String tokenValue = ConfigRequester.getDeviceToken(ConfigRequester.this);
                                    if (tokenValue == null) {
                                        Checks.throwNpe();
                                    }
                                    eventParams.put(StringDecoder.decode(""), tokenValue);
                                }
                                // The whole raw response body is included in the sampled event.
                                eventParams.put(StringDecoder.decode(""), responseBody);
                                if (ConfigRequester.this.configState.getConfig().isEncrypted()) {
                                    if (AdManager3.eventTracker != null) {
                                        AdManager3.eventTracker.trackEncryptedEvent(StringDecoder.decode(""), eventParams);
                                    }
                                } else {
                                    if (AdManager3.eventTracker != null) {
                                        AdManager3.eventTracker.trackEvent(StringDecoder.decode(""), eventParams);
                                    }
                                }
                            }
                        } else {
                            // A nonzero server error code goes to the loader, and the request is
                            // recorded as failed with the HTTP status and all counters zero.
                            ConfigRequester.this.configState.handleErrorCode(errorCode);
                            ConfigRequester.this.recordRequest(
                                false,
                                errorCode,
                                statusCode,
                                startTime,
                                0,
                                0,
                                0,
                                0,
                                0
                            );
                        }
                    } catch (JSONException e) {
                        // Malformed JSON maps to 8002; a NullPointerException maps to 8004, the
                        // same code onError uses.
                        ConfigRequester.this.configState.handleErrorCode(8002);
                        ConfigRequester.this.recordRequest(false, 0, statusCode, startTime, 0, 0, 0, 0, 0);
                    } catch (NullPointerException e) {
                        ConfigRequester.this.configState.handleErrorCode(8004);
                        ConfigRequester.this.recordRequest(false, 0, statusCode, startTime, 0, 0, 0, 0, 0);
                    }
                } else if (statusCode == 304) {
                    // A 304 is recorded as a success with no body parsing, and the loader is told
                    // the response was empty.
                    ConfigRequester.this.configState.handleEmptyResponse();
                    ConfigRequester.this.recordRequest(
                        true,
                        0,
                        statusCode,
                        startTime,
                        0,
                        0,
                        0,
                        0,
                        0
                    );
                } else {
                    // Any other status is passed to the loader as its error code, e.g. a 500
                    // becomes handleErrorCode(500).
                    ConfigRequester.this.configState.handleErrorCode(statusCode);
                    ConfigRequester.this.recordRequest(
                        false,
                        0,
                        statusCode,
                        startTime,
                        0,
                        0,
                        0,
                        0,
                        0
                    );
                }
            }

            @Override
            public void onError(Exception exception) {
                Checks.checkNotNullParameter(exception, StringDecoder.decode(""));
                // A transport failure is reported as 8004 and recorded with status 0, since no
                // HTTP status exists.
                ConfigRequester.this.configState.handleErrorCode(8004);
                exception.printStackTrace();
                ConfigRequester.this.recordRequest(
                    false,
                    0,
                    0,
                    startTime,
                    0,
                    0,
                    0,
                    0,
                    0
                );
            }
        });
    }

    /**
     * The same global as AdManager3.settings, so callers must handle null.
     */
    public final KeyValueStore2 getPrefStore() {
        return AdManager3.settings;
    }

    public final BaseLoader getConfigState() {
        return configState;
    }


    /**
     * Non-static inner class so that it can read configState and write the device fields of its
     * enclosing requester.
     */
    final class ParamsTask extends AsyncTask<Object, Void, HashMap<String, Object>> {

        public ParamsTask() {
        }

        @Override
        public HashMap<String, Object> doInBackground(Object... params) {
            // fetchConfig executes with no arguments, so params is an empty array here.
            return buildParams(params);
        }

        @Override
        public void onPostExecute(HashMap<String, Object> params) {
            // Runs on the main thread and only hands off; requestConfig's network call is itself
            // asynchronous.
            sendParams(params);
        }

        protected void sendParams(HashMap<String, Object> params) {
            Checks.checkNotNullParameter(params, StringDecoder.decode(""));
            requestConfig(params);
        }

        protected HashMap<String, Object> buildParams(Object... args) {
            // args is only null-checked; its contents are not used.
            Checks.checkNotNullParameter(args, StringDecoder.decode(""));
            int confVersion = configState.getConfig().getVersion();
            HashMap<String, Object> paramsMap = new HashMap<>();
            Map<String, Object> map = paramsMap;
            map.put(StringDecoder.decode(""), confVersion);
            String token = Concurrency.INSTANCE.getStoredValue(AdManager3.context);
            if (!TextUtils.isEmpty(token)) {
                map.put(StringDecoder.decode(""), token);
            }
            setDeviceToken(ConfigRequester.this, token);
            String iso = Concurrency.INSTANCE.getCarrierCode(AdManager3.context);
            // Codes shorter than five characters are skipped; "310260", for example, yields "310"
            // for both the parameter and the device id.
            if (!TextUtils.isEmpty(iso) && iso.length() >= 5) {
                String mcc = iso.substring(0, 3);
                Checks.checkNotNullExpressionValue(mcc, StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), mcc);
                setDeviceId(ConfigRequester.this, mcc);
            }

            // A per-version stored config; any parse failure is printed and leaves configObj null,
            // so no tracking value is sent.
            String stored = AdManager3.settings != null
                ? AdManager3.settings.getStringAtSlot(confVersion)
                : null;
            AdConfig configObj = null;
            if (!TextUtils.isEmpty(stored)) {
                try {
                    JsonCodec codec = new JsonCodec();
                    configObj = codec.fromJson(stored, AdConfig.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // The tracking value is sent only when statsLevel is 0 or equals the loader's limit:
            // with statsLevel 3 and limit 3 it is sent, while with limit 5 it is omitted but
            // statsLevel 3 is still added below.
            int statsLevel = getStoredInt(configState.getConfig().getVersion());
            String tracking = configObj != null ? configObj.getTransBack() : null;
            if (tracking != null
                && (statsLevel == 0 || configState.getLimit() == statsLevel)) {
                map.put(StringDecoder.decode(""), tracking);
            }
            if (statsLevel > 0) {
                map.put(StringDecoder.decode(""), statsLevel);
            }
            // The ad types array is added even when it is null.
            JSONArray adTypesJson = configState.getAdTypesJson();
            map.put(StringDecoder.decode(""), adTypesJson);
            Concurrency.INSTANCE.fillDeviceInfo(AdManager3.context, map);
            Context ctx = AdManager3.context;
            if (ctx != null) {
                map.put(StringDecoder.decode(""), Concurrency.INSTANCE.getDeviceMetrics(ctx));
            }
            // Raw offset ignores daylight saving, and integer division truncates toward zero:
            // 19800000 ms gives 5 and -12600000 ms gives -3.
            map.put(
                StringDecoder.decode(""),
                (int) (TimeZone.getDefault().getRawOffset() / 3600000)
            );
            AdProviderInfo providerInfo = AdManager3.config;
            // Markup and package name are added only when AdManager3.config is set.
            if (providerInfo != null) {
                map.put(StringDecoder.decode(""), providerInfo.getAdMarkup());
                map.put(StringDecoder.decode(""), providerInfo.getPackageName());
            }

            // An empty-string value is always added last.
            map.put(StringDecoder.decode(""), "");
            return paramsMap;
        }
    }
}
