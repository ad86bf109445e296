package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;

public interface ConfigProvider {
    String getLabel();

    ResolveResult resolve(ResolveRequest request);

    AdLoadListener2 getStorage();

    /** The listener DailyStatsService calls on each polling tick (same as getStorage()). */
    default AdLoadListener2 getListener() {
        return getStorage();
    }

    void setEnabled(boolean z);

    ArrayList<String> getPackageNames();

    boolean isDebug();

    String getToken();

    HashMap<Integer, String> getErrorMessages();

    String getServerUrl();

    PushSettings getPrimaryConfig();

    PushSettings getSecondaryConfig();

    HashMap<Integer, String> getCodeMessages();

    // The push-facade spellings of the ad trackers' host bridge (AdSdkBridge through AppHost.getPushFacade()).
    default void setSilentMode(boolean silent) {
        setEnabled(!silent);
    }

    default String getSessionId() {
        return getToken();
    }

    default PushSettings getPreferences() {
        return getPrimaryConfig();
    }

    default PushSettings getSettings() {
        return getSecondaryConfig();
    }

    /** The message table by code (AppHost.getMessages()). */
    default HashMap<Integer, String> getMessageMap() {
        return getCodeMessages();
    }

    /** The error labels by code (AppHost.getMessages()). */
    default HashMap<Integer, String> getLabelMap() {
        return getErrorMessages();
    }
}
