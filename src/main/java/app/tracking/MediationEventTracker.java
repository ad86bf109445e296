/*
 * Collects per-platform values and flags, keyed by platform name, and forwards them to the SDK's
 * event listener. recordValue keeps the first non-null value for each platform. Once both the am
 * and mp platforms have a value, it sends one combined event, adding the image URL and the
 * ad-manager priority when they are available. recordFlag sends an event whenever a platform's
 * flag is seen for the first time or changes. All state lives in static maps shared by every
 * caller.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class MediationEventTracker {
    public static final MediationEventTracker INSTANCE = new MediationEventTracker();
    /**
     * Platforms that must all have a value before recordValue sends its combined event.
     */
    private static final ConsentKey[] platforms = {ConsentKey.am, ConsentKey.mp};
    private static final HashMap<String, Object> params = new HashMap<>();
    private static final HashMap<String, Boolean> flags = new HashMap<>();

    private MediationEventTracker() {
    }

    public final void recordValue(ConsentKey platform, Object string) {
        Checks.checkNotNullParameter(platform, StringDecoder.decode(""));
        // Null values are ignored and do not count towards completion.
        if (string == null) {
            return;
        }
        // The first value wins: a later value for the same platform is dropped. Once both am and
        // mp are stored, further calls for them return here without sending.
        if (params.containsKey(platform.getPlatformName())) {
            return;
        }
        params.put(platform.getPlatformName(), string);
        for (final ConsentKey c : platforms) {
            if (!params.containsKey(c.getPlatformName())) {
                return;
            }
        }
        HashMap hashMap = new HashMap();
        AdProviderInfo sdkConfig = AdSdk.INSTANCE.getSdkConfig();
        String imageUrl = sdkConfig != null ? sdkConfig.getImageUrl() : null;
        if (imageUrl != null) {
            hashMap.put(StringDecoder.decode(""), imageUrl);
        }
        AdProvider adManager = AdSdk.INSTANCE.getAdManager();
        Integer priority = adManager != null ? adManager.getPriority() : null;
        if (priority != null) {
            hashMap.put(StringDecoder.decode(""), priority);
        }
        // Each stored value, including values from platforms outside the required set, is added
        // under a decoded prefix followed by its platform name.
        for (final String name : params.keySet()) {
            Object orig = params.get(name);
            if (orig != null) {
                hashMap.put(StringDecoder.decode("") + name, orig);
            }
        }
        EventSink4 eventListener = AdSdk.INSTANCE.getEventListener();
        if (eventListener != null) {
            eventListener.send(StringDecoder.decode(""), (Map) hashMap);
        }
    }

    public final void recordFlag(ConsentKey platform, boolean flag) {
        Checks.checkNotNullParameter(platform, StringDecoder.decode(""));
        // Sends only on change: recording true, true, false for one platform stores and sends on
        // the first and third calls and skips the second.
        if (!flags.containsKey(platform.getPlatformName()) || !Checks.areEqual((Boolean) flags.get(platform.getPlatformName()), Boolean.valueOf(flag))) {
            flags.put(platform.getPlatformName(), flag);
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(""), platform.getPlatformName());
            hashMap.put(StringDecoder.decode(""), Boolean.valueOf(flag));
            EventSink4 eventListener = AdSdk.INSTANCE.getEventListener();
            if (eventListener != null) {
                eventListener.send(StringDecoder.decode(""), (Map) hashMap);
            }
        }
    }
}
