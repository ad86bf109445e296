package app.tracking;

import java.util.concurrent.TimeUnit;

/**
 * Throttles triggering of deferred tasks so it doesn't happen repeatedly in short time.
 */
public class PushThrottle {
    // Minimum interval between triggering upload of deferred tasks (in millis)
    private static final long MIN_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(20);

    // Timestamp when deferred tasks were last triggered
    private static long lastTriggerMillis = 0L;

    /**
     * Triggers deferred tasks unless they were already triggered within MIN_INTERVAL_MILLIS.
     */
    public static void triggerIfDue() {
        final long current = System.currentTimeMillis();
        if (Math.abs(current - lastTriggerMillis) > MIN_INTERVAL_MILLIS) {
            lastTriggerMillis = current;
            TaskDispatcher.getInstance().resumeDeferred();
        }
    }
}
