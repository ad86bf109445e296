package app.tracking;

public final class PageResult extends TraceNode {
    private String label;
    private EventScope.EventSource status;

    public PageResult() {
        ReportCallback config = AnalyticsManager.getConfig();
        Checks.checkNotNull(config, StringDecoder.decode(""));
        setLabel(config.getPageName());
    }

    public final EventScope.EventSource getStatus() {
        return this.status;
    }

    public final void setStatus(EventScope.EventSource eventSource) {
        this.status = eventSource;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
