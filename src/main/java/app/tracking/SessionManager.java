package app.tracking;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The user-analytics session behind SessionAnalyticsTracker: begin() opens a session, end() closes
 * it and keeps its length, flush() reports the closed sessions through the host tracker,
 * clear() drops them unreported and reset() closes the open session and opens a new one.
 */
public final class SessionManager {
    public static final SessionManager instance = new SessionManager();

    private static final String EVENT_SESSION = "user_session";
    private static final String KEY_SESSION = "session_id";
    private static final String KEY_DURATION = "duration";

    private final List<Map<String, Object>> closed = new ArrayList<>();
    private String sessionId;
    private long startedAt;

    private SessionManager() {
    }

    public final synchronized void begin() {
        if (sessionId != null) {
            return;
        }
        sessionId = UUID.randomUUID().toString();
        startedAt = SystemClock.elapsedRealtime();
    }

    public final synchronized void end() {
        if (sessionId == null) {
            return;
        }
        Map<String, Object> session = new HashMap<>();
        session.put(KEY_SESSION, sessionId);
        session.put(KEY_DURATION, SystemClock.elapsedRealtime() - startedAt);
        closed.add(session);
        sessionId = null;
    }

    public final synchronized void clear() {
        closed.clear();
    }

    public final synchronized void reset() {
        end();
        begin();
    }

    public final void flush() {
        List<Map<String, Object>> pending;
        synchronized (this) {
            pending = new ArrayList<>(closed);
            closed.clear();
        }
        for (Map<String, Object> session : pending) {
            AppHost.INSTANCE.getTracker().track(EVENT_SESSION, session);
        }
    }
}
