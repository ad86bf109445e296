/*
 * Passes privacy-page events straight to Analytics.report, either with the caller's parameter map
 * or with one label wrapped into a map under "label". Analytics then drops the event when
 * reporting is disabled or no sink is registered.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Event reporter of the privacy pages (PrivacyDetailDialog, PrivacyPrefs): events go through
 * Analytics to the host's event sink.
 */
public final class AnalyticsReporter {
    public static final Companion Companion = new Companion(null);
    private static volatile AnalyticsReporter instance;

    private static final String KEY_LABEL = "label";

    private AnalyticsReporter() {
    }

    public final void reportEvent(String eventName, String action, Map<String, ?> params) {
        Analytics.report(eventName, action, params);
    }

    public final void reportEvent(String eventName, String action, String label) {
        Map<String, Object> params = new HashMap<>();
        // A null label is still stored, because HashMap accepts null values.
        params.put(KEY_LABEL, label);
        reportEvent(eventName, action, params);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * The context argument is not used. The first call creates the instance under the class
         * lock, and later calls return that same instance.
         */
        public final AnalyticsReporter getInstance(Context context) {
            if (instance == null) {
                synchronized (AnalyticsReporter.class) {
                    if (instance == null) {
                        instance = new AnalyticsReporter();
                    }
                }
            }
            return instance;
        }
    }
}
