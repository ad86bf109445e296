package app.tracking;

import java.util.Map;

/** Logs the badge counts the push layer hands over (one line per badge). */
public final class MetricsReporter {
    private static final String TAG = "MetricsReporter";

    private MetricsReporter() {
    }

    public static void report(Map<String, Integer> counts) {
        if (counts == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            LogDispatcher.info(TAG, entry.getKey() + "=" + entry.getValue());
        }
    }
}
