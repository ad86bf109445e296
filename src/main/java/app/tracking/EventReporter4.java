/*
 * Forwards analytics events and numeric codes to the event sink held by AppHost. logEvent turns
 * name/value pairs into a map and drops pairs whose value is null before reporting. Each code
 * method does nothing for a null code and otherwise calls a different sink entry, so the method
 * chosen decides how the sink handles the code.
 */
package app.tracking;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

public final class EventReporter4 {
    public final void logEvent(String eventName, Pair<String, ?>... params) {
        Checks.checkParameterNotNull(eventName, StringDecoder.decode(""));
        Checks.checkParameterNotNull(params, StringDecoder.decode(""));
        EventSink sink = AppHost.instance.getEventSink();
        Map map = CollectionUtils.mapOfPairs(params);
        // Only parameters with a value are reported.
        LinkedHashMap filtered = new LinkedHashMap<>();
        // Example: pairs ("a", 1) and ("b", null) report only a=1; the LinkedHashMap keeps the
        // remaining pairs in their given order.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getValue() != null) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        Map result = CollectionUtils.asMap((Map) filtered);
        // A null from asMap stops the report with an error instead of sending an empty event.
        if (result == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        sink.reportEvent(eventName, TypeCasts.asMutableMap(result));
    }

    /**
     * The sink is fetched from AppHost on every call, never cached here.
     */
    public final void reportCode(Integer code) {
        if (code != null) {
            code.intValue();
            AppHost.instance.getEventSink().reportCode(code.intValue());
        }

    }

    public final void reportCodeMessage(Integer code, String message) {
        if (code != null) {
            code.intValue();
            AppHost.instance.getEventSink().reportCodeMessage(code.intValue(), message);
        }

    }

    /**
     * Routes through the sink's Defaults.report helper; the warn and error variants below differ
     * only in calling reportLater and reportOnce.
     */
    public final void reportCodeInfo(Integer code, String message) {
        if (code != null) {
            code.intValue();
            EventSink.Defaults.report(AppHost.instance.getEventSink(), code.intValue(), message, null, 4, null);
        }

    }

    public final void reportCodeWarn(Integer code, String message) {
        if (code != null) {
            code.intValue();
            EventSink.Defaults.reportLater(AppHost.instance.getEventSink(), code.intValue(), message, null, 4, null);
        }

    }

    public final void reportCodeError(Integer code, String message) {
        if (code != null) {
            code.intValue();
            EventSink.Defaults.reportOnce(AppHost.instance.getEventSink(), code.intValue(), message, null, 4, null);
        }

    }

    private EventReporter4() {
    }

    public static final EventReporter4 instance = new EventReporter4();
}
