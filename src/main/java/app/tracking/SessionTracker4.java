/*
 * Keeps process-wide session data in static fields behind a singleton: a session id built on first
 * use, an int state set by callers, and an event count with the time of the last event.
 */
package app.tracking;

import android.os.SystemClock;

/**
 * Holds a process-wide session identifier and a simple event count.
 */
public final class SessionTracker4 {
    public static final SessionTracker4 INSTANCE = new SessionTracker4();

    private static String sessionId;
    private static int state;
    private static int count;
    private static long lastEventTime;

    private SessionTracker4() {
    }

    public final String getSessionId() {
        if (sessionId == null) {
            // Numbers and strings are concatenated as text. Example: 500000 ms uptime minus 1200
            // ms CPU time gives "498800", then a decoded string and the process id.
            sessionId = SystemClock.elapsedRealtime() - android.os.Process.getElapsedCpuTime() + StringDecoder.decode("Pg==") + android.os.Process.myPid();
        }

        String value = sessionId;
        if (value == null) {
            Checks.fail();
        }

        return value;
    }

    public final void setState(int value) {
        state = value;
    }

    public final int getState() {
        return state;
    }

    public final int getCount() {
        return count;
    }

    public final long getLastEventTime() {
        return lastEventTime;
    }

    public final void recordEvent() {
        count++;
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so wall-clock
        // changes do not affect it.
        lastEventTime = SystemClock.elapsedRealtime();
    }
}
