package app.tracking;

import static app.tracking.StringDecoder.obfuscate;

import java.util.Map;

/**
 * 会话跟踪
 */
public final class SessionTracker implements AnalyticsTracker {
    public static final Provider provider = new Provider(null);
    private static volatile SessionTracker instance;
    private static boolean started;
    private static String userIdKey = obfuscate("");

    private String userId;
    private Map<String, ?> userProperties;

    private SessionTracker() {
    }

    public SessionTracker(final ConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final void setInstance(final SessionTracker tracker) {
        instance = tracker;
    }

    public static final SessionTracker getInstance() {
        return instance;
    }

    @Override
    public String getSessionId() {
        return this.userId;
    }

    @Override
    public void setSessionId(final String userId) {
        this.userId = userId;
    }

    @Override
    public void trackEvent(final Map<String, ?> userProperties) {
        this.userProperties = userProperties;
    }

    @Override
    public void start() {
        if (SessionTracker.started) {
            return;
        }
        SessionTracker.started = true;
        SessionManager.instance.begin();
    }

    @Override
    public void resume() {
        SessionManager.instance.end();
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
            SessionTracker sessionTracker;
            if ((sessionTracker = SessionTracker.getInstance()) == null) {
                synchronized (this) {
                    if ((sessionTracker = SessionTracker.getInstance()) == null) {
                        sessionTracker = new SessionTracker(null);
                        SessionTracker.setInstance(sessionTracker);
                    }
                }
            }
            instance.setAnalyticsTracker(sessionTracker);
        }
    }
}
