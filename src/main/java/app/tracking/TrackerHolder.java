package app.tracking;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad-event tracker (AdEventSender, EventLogger3). AdStatsHub initialises it with the
 * host bridge (AdSdkBridge) that the tracker reports its events to.
 * The tracker follows one ad round at a time: clear() opens a round (a request), commit() ends
 * it with a click, flush() ends it with a close; isEnabled() tells whether the round has ended.
 */
public final class TrackerHolder {
    public static final TrackerHolder INSTANCE = new TrackerHolder();
    private static final String KEY_SESSION = "session";

    private Application application;
    private Host host;
    private Tracker tracker;

    private TrackerHolder() {
    }

    public final synchronized void init(Application application, Host host) {
        this.application = application;
        this.host = host;
    }

    public final synchronized Tracker getTracker(Context context) {
        if (this.tracker == null) {
            this.tracker = new Tracker();
        }
        if (this.application == null && context != null && context.getApplicationContext() instanceof Application) {
            this.application = (Application) context.getApplicationContext();
        }
        return this.tracker;
    }

    private synchronized Host getHost() {
        return this.host;
    }

    /** What the tracker needs from the app (AdSdkBridge). */
    public interface Host {
        void setPushEnabled(boolean enabled);

        void setSilentMode(boolean silent);

        void reportEvent(String category, String action, String label);

        void reportEvent(String category, String action, Map<String, ? extends Object> params);

        String getSessionId();

        PushSettings getPreferences();

        PushSettings getSettings();
    }

    public final class Tracker {
        private boolean roundEnded;

        private Tracker() {
        }

        public final void track(String category, String action, String label) {
            Host current = getHost();
            if (current != null) {
                current.reportEvent(category, action, label != null ? label : "");
            }
        }

        public final void track(String category, String action, Map<String, ? extends Object> params) {
            Host current = getHost();
            if (current == null) {
                return;
            }
            Map<String, Object> all = new HashMap<>();
            if (params != null) {
                all.putAll(params);
            }
            all.put(KEY_SESSION, current.getSessionId());
            current.reportEvent(category, action, all);
        }

        /** Opens a new round (an ad request). */
        public final synchronized void clear() {
            this.roundEnded = false;
        }

        /** Ends the round with a click. */
        public final synchronized void commit() {
            this.roundEnded = true;
        }

        /** Ends the round without a click (closed or shown to the end). */
        public final synchronized void flush() {
            this.roundEnded = true;
        }

        public final synchronized boolean isEnabled() {
            return this.roundEnded;
        }
    }
}
