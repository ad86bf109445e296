/*
 * Adapts the host's push facade and ad SDK to the TrackerHolder.Host interface, which
 * AdStatsHub.init hands to TrackerHolder. Event reports are checked for null arguments and
 * forwarded to the ad SDK, while the session and settings getters read the push facade.
 */
package app.tracking;

import java.util.Map;

public final class AdSdkBridge implements TrackerHolder.Host {
    @Override
    public void setPushEnabled(boolean enabled) {
        Reporter.setEnabled(enabled);
    }

    @Override
    public void setSilentMode(boolean silent) {
        AppHost.INSTANCE.getPushFacade().setSilentMode(silent);
    }

    @Override
    public void reportEvent(String category, String action, String label) {
        Checks.checkNotNull(category, StringDecoder.decode(""));
        Checks.checkNotNull(action, StringDecoder.decode(""));
        Checks.checkNotNull(label, StringDecoder.decode(""));
        AppHost.INSTANCE.getAdSdk().reportEvent(category, action, label);
    }

    @Override
    public void reportEvent(String category, String action, Map<String, ? extends Object> params) {
        Checks.checkNotNull(category, StringDecoder.decode(""));
        Checks.checkNotNull(action, StringDecoder.decode(""));
        Checks.checkNotNull(params, StringDecoder.decode(""));
        // The map overload routes params through CollectionUtils.copy before passing them on,
        // unlike the string-label overload.
        AppHost.INSTANCE.getAdSdk().reportEvent(category, action, CollectionUtils.copy(params));
    }

    @Override
    public String getSessionId() {
        String sessionId = AppHost.INSTANCE.getPushFacade().getSessionId();
        // A missing session id becomes an empty string, so callers of getSessionId never receive
        // null.
        if(sessionId == null) {
            sessionId = "";
        }

        return sessionId;
    }

    @Override
    public PushSettings getPreferences() {
        PushSettings preferences = AppHost.INSTANCE.getPushFacade().getPreferences();
        // Null preferences are not returned as they are but handed to Checks.throwNpe; getSettings
        // does the same with null settings.
        if(preferences == null) {
            Checks.throwNpe();
        }

        return preferences;
    }

    @Override
    public PushSettings getSettings() {
        PushSettings settings = AppHost.INSTANCE.getPushFacade().getSettings();
        if(settings == null) {
            Checks.throwNpe();
        }

        return settings;
    }
}
