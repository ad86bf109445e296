/*
 * Builds a field map from a push item, its optional content and task, and writes it as one debug
 * log line through the shared instance.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

/** Local log of push tasks passing or failing the client-side checks (debug output through LogDispatcher). */
public final class EventReporter {
    private static final String TAG = "EventReporter";
    public static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    /**
     * A null content or task only leaves its keys out, but item must be non-null because its name
     * is read first.
     */
    public static void report(Item2 item, Item2.Content content, EventWrapper task) {
        Map<String, Object> data = new HashMap<>();
        data.put("item", item.name());
        if (content != null) {
            data.put("content", content.getValue());
        }
        if (task != null) {
            data.put("push_id", task.getPushId());
            data.put("batch_id", task.getBatchId());
        }
        instance.send(TAG, data);
    }

    public final void send(String event, Map<String, ?> data) {
        LogDispatcher.debug(TAG, event + " " + data);
    }
}
