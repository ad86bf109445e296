package app.tracking;

import com.nip.p.TrustMeta;

import java.util.Map;

public interface PushConfig {
    String CONFIG_KEY_1 = StringDecoder.decode("");
    String CONFIG_KEY_2 = StringDecoder.decode("");
    String CONFIG_KEY_3 = StringDecoder.decode("");

    boolean isPushEnabled();

    String getAppId();

    String getSenderId();

    String getProjectId();

    String getAccessKey();

    String getDeviceId();

    String resolveValue(String key, String defaultValue);

    String getRegionCode();

    String getServerUrl();

    String getChannelName();

    String getLocale();

    void reportEvent(String eventName, String description, Map<String, Object> data);

    /**
     * Gets user agent string.
     *
     * @return The user agent.
     */
    String getUserAgent();

    TrustMeta getTrustMeta();

    /** The device's push token, as the registered push service keeps it. */
    default String getToken() {
        PushService push = AppHost.INSTANCE.getPushManager();
        return push != null ? push.getToken() : "";
    }
}
