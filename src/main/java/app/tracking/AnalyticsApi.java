/*
 * Declares the analytics operations the app reaches through AppHost: setup with the Application,
 * fragment and event tracking, session and user identity, and reset. AnalyticsSdk uses
 * setActivityListener to connect its AdDisplayer to TrackingClient's activity tracker.
 */
package app.tracking;

import android.app.Application;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * 分析接口
 */
public interface AnalyticsApi {
    void init(Application application);

    boolean isInitialized();

    void logScreenEvent(Fragment fragment, String screen, Map<String, ?> values);

    void setActivityListener(AdDisplayer listener);

    /** ShakeDetector's name: the listener hears the app's sessions start (showAd) and stop (dismissAd). */
    default void addListener(AdDisplayer listener) {
        // Delegates to setActivityListener, so an implementation that overrides only
        // setActivityListener changes both entry points.
        setActivityListener(listener);
    }

    void setFragmentTracked(Fragment fragment, String eventType, boolean track);

    void trackWithListener(String eventType, ActivityResolver resolve);

    void trackWithOptions(String eventType, boolean track, ActivityResolver resolve,
        Map<String, ?> values);

    String getSessionId();

    String getUserId();

    void setUserId(String id);

    void reset();
}
