package app.tracking;

import com.nip.p.TrustMeta;

import java.util.Map;

public class EmptyPushConfig implements PushConfig {
    @Override
    public boolean isPushEnabled() {
        return false;
    }

    @Override
    public String getAppId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSenderId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getProjectId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAccessKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDeviceId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getRegionCode() {
        return StringDecoder.decode("");
    }

    @Override
    public String getServerUrl() {
        return StringDecoder.decode("");
    }

    @Override
    public String getChannelName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getLocale() {
        return StringDecoder.decode("");
    }

    @Override
    public String resolveValue(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void reportEvent(String eventName, String description, Map<String, Object> data) {
        // Do nothing
    }

    @Override
    public TrustMeta getTrustMeta() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return "";
    }
}
