/*
 * Turns app events from several entry points into Firebase Analytics events or Facebook app
 * events. Most track* and send* helpers wrap one value under the "value" key and end in log, which
 * converts the map into a Bundle. send holds events in a pending list, guarded by the instance
 * lock, until enableTracking sets the flag and replays the list. Forward calls pass only the event
 * name to the Facebook logger. Companion.getTracker creates the single instance lazily.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics tracker behind the ad layer's event sink (AdManager2) and the attribution listener:
 * track* events go to Firebase Analytics at once, send* events wait until tracking is enabled
 * (AdManager2.reportLater()), forward* events go to the Facebook app events logger.
 * Events are dropped while the analytics policy (Analytics.init) refuses them.
 */
public final class AnalyticsTracker2 {
    public static final Companion Companion = new Companion();
    /**
     * Key under which the single-value helpers store their value; for example,
     * trackEventInt("spin", 3) logs {value=3}.
     */
    private static final String KEY_VALUE = "value";

    private static volatile AnalyticsTracker2 tracker;

    /**
     * Held events as {name, params} pairs in call order, guarded by this object's lock together
     * with trackingEnabled.
     */
    private final List<Object[]> pending = new ArrayList<>();
    private boolean trackingEnabled;

    private AnalyticsTracker2() {
    }

    public final void trackEvent2(String eventName, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_VALUE, value);
        log(eventName, params);
    }

    public final void trackEventWithParams(String eventName, Map<String, ?> params) {
        log(eventName, params);
    }

    public final void trackEventInt(String eventName, int value) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_VALUE, value);
        log(eventName, params);
    }

    public final void trackEventDetailed(String eventName, String value, Map<String, ?> params) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        // Put after the caller's params, so a caller key named "value" is replaced by the value
        // argument.
        all.put(KEY_VALUE, value);
        log(eventName, all);
    }

    public final void trackValue(String eventName, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        log(eventName, params);
    }

    public final void trackFlag(String eventName, boolean flag) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_VALUE, flag);
        log(eventName, params);
    }

    /** Attribution data (AppsFlyer conversion or app-open attribution) as one event. */
    public final void trackAppsFlyerEvent(String eventName, Map<String, ?> data) {
        log(eventName, data);
    }

    public final void sendEventWithParams(String eventName, Map<String, ?> params) {
        send(eventName, params);
    }

    public final void sendEventInt(String eventName, int value) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_VALUE, value);
        send(eventName, params);
    }

    public final void sendEvent(String eventName, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_VALUE, value);
        send(eventName, params);
    }

    /** Tracked at once and forwarded to the Facebook logger. */
    public final void trackAndForward(String eventName, Map<String, ?> params) {
        log(eventName, params);
        forwardEventParams(eventName, params);
    }

    /**
     * Only the event name reaches the Facebook logger; the data, value and params arguments of the
     * forward* methods are not passed on.
     */
    public final void forwardEvent(String eventName, String data) {
        forward(eventName);
    }

    public final void forwardEventValue(String eventName, String value) {
        forward(eventName);
    }

    public final void forwardEventParams(String eventName, Map<String, ?> params) {
        forward(eventName);
    }

    /** Starts sending the events held back by the send* calls. */
    public final void enableTracking() {
        List<Object[]> held;
        synchronized (this) {
            this.trackingEnabled = true;
            // The list is copied and cleared under the lock, and the copied events are logged
            // outside it, so Firebase calls do not run while the lock is held. Events sent after
            // the flag is set go straight to log.
            held = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        for (Object[] event : held) {
            log((String) event[0], (Map<String, ?>) event[1]);
        }
    }

    private void send(String eventName, Map<String, ?> params) {
        synchronized (this) {
            // Checked under the same lock as enableTracking, so each event either lands in the
            // list before the copy is taken or is logged directly, and none falls between the two.
            if (!this.trackingEnabled) {
                this.pending.add(new Object[]{eventName, params});
                return;
            }
        }
        log(eventName, params);
    }

    private static Context context() {
        return AppHost.INSTANCE.getContext();
    }

    private static boolean allowed() {
        TrackingPolicy policy = Analytics.getPolicy();
        // With no policy set yet, events pass; once Analytics.init has set one, its allows()
        // decides for each event.
        return policy == null || policy.allows();
    }

    private void log(String eventName, Map<String, ?> params) {
        Context context = context();
        // Events with no context, a null or empty name, or a refusing policy are dropped silently.
        // Held events replayed by enableTracking pass through this same check.
        if (context == null || eventName == null || eventName.isEmpty() || !allowed()) {
            return;
        }
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Null keys and null values are skipped. Integers, longs and booleans keep their
                // type, floats and doubles both become doubles, and anything else is stored as its
                // toString(); for example, a Short 5 becomes the string "5".
                if (entry.getKey() == null || value == null) {
                    continue;
                }
                if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Double || value instanceof Float) {
                    bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
                } else {
                    bundle.putString(entry.getKey(), value.toString());
                }
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    private void forward(String eventName) {
        Context context = context();
        if (context == null || eventName == null || eventName.isEmpty() || !allowed()) {
            return;
        }
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AnalyticsTracker2 getTracker() {
            AnalyticsTracker2 current = tracker;
            if (current == null) {
                synchronized (AnalyticsTracker2.class) {
                    // Read again inside the lock so that two threads that both saw null create
                    // only one tracker.
                    current = tracker;
                    if (current == null) {
                        current = new AnalyticsTracker2();
                        tracker = current;
                    }
                }
            }
            return current;
        }

        /** The host's token, under which the attribution events of this install are tracked. */
        public final String getToken() {
            return AppHost.INSTANCE.getToken();
        }
    }
}
