/*
 * Handles the reply to the placement config request that RemoteConfigManager.fetch sends, and logs
 * an event for both failures and replies. The reply is applied only on HTTP 200 with a body that
 * isSuccessResponse accepts. It is then parsed into ConfigEntry objects, handed to the frequency
 * capper if one is set, and stored with the current time.
 */
package app.tracking;

import java.net.HttpURLConnection;
import java.util.Map;

public final class ConfigCallback extends ResultCallback5<String> {

    final KeyValueStore2 store;

    ConfigCallback(KeyValueStore2 store) {
        this.store = store;
    }

    @Override
    public void onError(Exception e) {
        // A null exception message is logged as an empty string.
        Map params = CollectionUtils.mapOf(KeyValues.pair(StringDecoder.decode(""), StringDecoder.decode("")),
                KeyValues.pair(StringDecoder.decode(""), e.getMessage() != null ? e.getMessage() : ""));
        EventSink4 tracker = AdManager3.eventTracker;
        if (tracker != null) {
            tracker.logEvent(StringDecoder.decode(""), params);
        }
    }

    @Override
    public void onResult(int code, String content) {
        if (code == HttpURLConnection.HTTP_OK && content != null && RemoteConfigManager.INSTANCE.isSuccessResponse(content)) {
            Map<String, ConfigEntry> configs = RemoteConfigManager.INSTANCE.parseConfigs(content);
            FrequencyCapper capper = AdManager3.platformListener;
            if (capper != null) {
                capper.setRules(configs);
            }
            // Both writes happen only on success. After a failure the old timestamp stays, so
            // fetch measures its three-hour wait from the last success.
            store.putStringMark(content);
            store.putLongTotal(System.currentTimeMillis());
        }

        // Logged for every reply, including non-200 codes and rejected bodies. A null body is
        // logged as empty.
        Map params = CollectionUtils.mapOf(KeyValues.pair(StringDecoder.decode(""), StringDecoder.decode("")),
                KeyValues.pair(StringDecoder.decode(""), code),
                KeyValues.pair(StringDecoder.decode(""), content != null ? content : ""));
        EventSink4 tracker = AdManager3.eventTracker;
        if (tracker != null) {
            tracker.logEvent(StringDecoder.decode(""), params);
        }
    }
}
