/*
 * Carries an event's type and category on top of TraceNode, with the category copied from the
 * AnalyticsManager config when the instance is created.
 */
package app.tracking;

public final class EventState extends TraceNode {
    /**
     * No constructor sets this, so it stays null until setEventType is called.
     */
    private AdEventType.EventType eventType;
    private String category;

    public EventState() {
        ReportCallback eventListener = AnalyticsManager.getConfig();
        Checks.checkNotNullValue(eventListener, StringDecoder.decode(""));
        setCategory(eventListener.getCategory());
    }

    public final AdEventType.EventType getEventType() {
        return eventType;
    }

    public final void setEventType(AdEventType.EventType eventType) {
        this.eventType = eventType;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return category;
    }
}
