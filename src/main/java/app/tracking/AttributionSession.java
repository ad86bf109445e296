package app.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's attribution session (AppHost.getSession()): the install's conversion data and status
 * as the attribution listener receives them; events recorded here carry the attribution status.
 */
public final class AttributionSession {
    private final Map<String, Object> data = new HashMap<>();
    private String id;

    public final synchronized void setData(Map<String, Object> conversionData) {
        this.data.clear();
        if (conversionData != null) {
            this.data.putAll(conversionData);
        }
    }

    public final synchronized Map<String, Object> getData() {
        return new HashMap<>(this.data);
    }

    public final synchronized void setId(String id) {
        this.id = id;
    }

    public final synchronized String getId() {
        return this.id;
    }

    /** Forgets the data and status of the last attribution (a new report round starts). */
    public final synchronized void reset() {
        this.data.clear();
        this.id = null;
    }

    public final void recordEvent(String eventName, Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        String status = getId();
        if (status != null) {
            all.put("attribution", status);
        }
        AnalyticsTracker2.Companion.getTracker().trackEventWithParams(eventName, all);
    }
}
