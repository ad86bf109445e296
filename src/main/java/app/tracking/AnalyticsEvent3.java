/*
 * A trace node that holds one analytics event. The constructor marks the node with the EVENT state
 * and copies its action from the current AnalyticsManager config. Callers then fill in the type,
 * label and category through the setters.
 */
package app.tracking;

public final class AnalyticsEvent3 extends TraceNode {

    private String action;
    private String category;
    private String label;

    private AdEventType.EventType type;

    public final AdEventType.EventType getType() {
        return this.type;
    }

    public final void setType(AdEventType.EventType type) {
        this.type = type;
    }



    public AnalyticsEvent3() {

        this.setState(AdEventType.EVENT);
        // The config must be non-null here, because the check runs before its action is read.
        ReportCallback val = AnalyticsManager.getConfig();
        Checks.checkExpressionNotNull(val, StringDecoder.decode(""));
        setAction(val.getAction());

    }


    public final void setAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }


    public final void setCategory(String category) {
        this.category = category;
    }



}
