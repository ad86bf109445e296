package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The event-tracking client behind AnalyticsSdk: init() keeps the app's callback (the application
 * and the debug flag are the SDK's set-up arguments; the app's callback already logs in debug), events
 * (page views and plain events) go to that callback with the session, user, page and time.
 * Its ActivityTracker hears the app come to the front (enter) and go to the back (exit);
 * coming back after more than the session timeout starts a new session.
 */
public final class TrackingClient {
    private static final String TYPE_PAGE = "page";
    private static final String TYPE_EVENT = "event";
    private static final String KEY_PAGE = "page";
    private static final String KEY_SESSION = "session_id";
    private static final String KEY_USER = "user_id";
    private static final String KEY_TIME = "time";
    private static final String KEY_VALUE = "value";
    private static final String KEY_FLAG = "flag";

    private static volatile TrackingClient instance;

    private final TrackingCallback callback;
    private final ActivityTracker activityTracker = new ActivityTracker();
    private volatile long timeoutMillis = 30 * 60 * 1000L;
    private volatile String sessionId = newSessionId();

    private TrackingClient(TrackingCallback callback) {
        this.callback = callback;
    }

    /** Creates the client once; a later call keeps the first one. */
    public static synchronized void init(Application application, boolean debug, TrackingCallback callback) {
        if (instance == null) {
            instance = new TrackingClient(callback);
        }
    }

    public static TrackingClient getInstance() {
        TrackingClient client = instance;
        if (client == null) {
            throw new IllegalStateException("TrackingClient.init must run first");
        }
        return client;
    }

    public final ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    /** How long the app may stay in the back before its next start opens a new session. */
    public final void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /** A page view; dropped while the client is not set up. */
    public static void track(String screen) {
        TrackingClient client = instance;
        if (client != null && screen != null) {
            client.send(screen, TYPE_PAGE, new HashMap<String, String>());
        }
    }

    /** A plain event with a value and a flag. */
    public static void track(String eventName, String value, boolean flag) {
        TrackingClient client = instance;
        if (client == null || eventName == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (value != null) {
            params.put(KEY_VALUE, value);
        }
        params.put(KEY_FLAG, String.valueOf(flag));
        client.send(eventName, TYPE_EVENT, params);
    }

    private void send(String name, String type, Map<String, String> params) {
        if (callback == null) {
            return;
        }
        String page = activityTracker.getPageName();
        if (page != null && !params.containsKey(KEY_PAGE)) {
            params.put(KEY_PAGE, page);
        }
        params.put(KEY_SESSION, sessionId);
        String userId = callback.getUserId();
        if (userId != null) {
            params.put(KEY_USER, userId);
        }
        params.put(KEY_TIME, String.valueOf(callback.getTime()));
        callback.onEvent(name, type, params);
    }

    private static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    /** Follows the activity in front and the time the app went to the back. */
    public final class ActivityTracker {
        private WeakReference<Activity> current;
        private long exitedAt = -1L;

        ActivityTracker() {
        }

        public final synchronized void enter(WeakReference<Activity> reference) {
            if (exitedAt >= 0 && SystemClock.elapsedRealtime() - exitedAt > timeoutMillis) {
                sessionId = newSessionId();
            }
            exitedAt = -1L;
            current = reference;
        }

        public final synchronized void exit(WeakReference<Activity> reference) {
            exitedAt = SystemClock.elapsedRealtime();
            Activity leaving = reference != null ? reference.get() : null;
            Activity front = current != null ? current.get() : null;
            if (front == null || front == leaving) {
                current = null;
            }
        }

        final synchronized String getPageName() {
            Activity front = current != null ? current.get() : null;
            return front != null ? front.getClass().getSimpleName() : null;
        }
    }
}
