/*
 * Trace node that adds a status and a label. Its constructor seeds the label with the config page
 * name, and PageEventFactory.createStatusRecord reads both values.
 */
package app.tracking;

public final class PageResult extends TraceNode {
    private String label;
    private AdEventType.EventType status;

    public PageResult() {
        ReportCallback config = AnalyticsManager.getConfig();
        // AnalyticsManager.getConfig() must be non-null when a PageResult is built.
        Checks.checkNotNull(config, StringDecoder.decode(""));
        setLabel(config.getPageName());
    }

    public final AdEventType.EventType getStatus() {
        return this.status;
    }

    public final void setStatus(AdEventType.EventType eventSource) {
        this.status = eventSource;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
