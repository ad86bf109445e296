/*
 * Analytics tracker that passes session lifecycle calls to the shared SessionManager and keeps an
 * id and the latest property map in fields. Provider.register creates one instance lazily, stores
 * it in the static slot and gives it to the app context holder as its analytics tracker. start and
 * stop use a static flag so that begin is not called twice in a row.
 */
package app.tracking;

import static app.tracking.StringDecoder.obfuscate;

import java.util.Map;

/**
 * 会话跟踪
 */
public final class SessionAnalyticsTracker implements AnalyticsTracker3 {
    /**
     * register() on this provider is the entry point that creates and installs the tracker.
     */
    public static final Provider provider = new Provider(null);
    private static volatile SessionAnalyticsTracker instance;
    /**
     * Static, so every instance shares it: start() sets it and stop() clears it.
     */
    private static boolean started;
    private static String userIdKey = obfuscate("");

    private String userId;
    private Map<String, ?> userProperties;

    private SessionAnalyticsTracker() {
    }

    /**
     * The marker argument is ignored; this only delegates to the private constructor.
     */
    public SessionAnalyticsTracker(final ConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final void setInstance(final SessionAnalyticsTracker tracker) {
        instance = tracker;
    }

    public static final SessionAnalyticsTracker getInstance() {
        return instance;
    }

    @Override
    public String getSessionId() {
        // The session id is whatever setSessionId stored in the userId field, and it is null until
        // that is called.
        return this.userId;
    }

    @Override
    public void setSessionId(final String userId) {
        this.userId = userId;
    }

    @Override
    public void trackEvent(final Map<String, ?> userProperties) {
        // Only the latest map is kept, replacing the previous one; nothing is sent from here.
        this.userProperties = userProperties;
    }

    @Override
    public void start() {
        // A second start() without a stop() returns here, so SessionManager.begin runs once per
        // start/stop pair.
        if (SessionAnalyticsTracker.started) {
            return;
        }
        SessionAnalyticsTracker.started = true;
        SessionManager.instance.begin();
    }

    @Override
    public void stop() {
        SessionManager.instance.end();
        // The flag is cleared after end(), so a later start() begins a fresh session.
        SessionAnalyticsTracker.started = false;
    }

    @Override
    public void clearCache() {
        SessionManager.instance.clear();
    }

    @Override
    public void reset() {
        SessionManager.instance.reset();
    }

    @Override
    public void flush() {
        SessionManager.instance.flush();
    }

    public static final class Provider {
        private Provider() {
        }

        public Provider(final ConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void register() {
            final AppHost.AppContextHolder instance = AppHost.AppContextHolder.instance;
            SessionAnalyticsTracker sessionTracker;
            // Double-checked: the unlocked read skips the lock once an instance exists, and the
            // second read inside the lock keeps two threads that both saw null from creating two
            // trackers; the volatile slot publishes the finished object.
            if ((sessionTracker = SessionAnalyticsTracker.getInstance()) == null) {
                synchronized (this) {
                    if ((sessionTracker = SessionAnalyticsTracker.getInstance()) == null) {
                        sessionTracker = new SessionAnalyticsTracker(null);
                        SessionAnalyticsTracker.setInstance(sessionTracker);
                    }
                }
            }
            // This runs on every call, so each register() hands the same instance to the holder
            // again.
            instance.setAnalyticsTracker(sessionTracker);
        }
    }
}
