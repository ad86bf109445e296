/*
 * Mutable trace node for an ad record. The constructor marks its kind as AD and copies the session
 * id from the AnalyticsManager config; callers such as PushTracker.onRecord may later replace it
 * through setSessionId.
 */
package app.tracking;

import app.tracking.AdEventType.EventCategory;

public final class AdEventRecord extends TraceNode {
    private String sessionId;
    private String value;
    private EventCategory type;

    public final EventCategory getType() {
        return this.type;
    }

    public final void setType(EventCategory eventCategory) {
        this.type = eventCategory;
    }

    public final void setSessionId(String str) {
        this.sessionId = str;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    public AdEventRecord() {
        setEventKind(AdEventType.AD);
        ReportCallback config = AnalyticsManager.getConfig();
        Checks.checkExpressionValueIsNotNull(config, StringDecoder.decode(""));
        // The session id is read once here, so an existing record does not follow later config
        // changes.
        setSessionId(config.getSessionId());
    }
}
