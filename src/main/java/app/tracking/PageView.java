/*
 * Trace node for one page visit. The constructor tags it with AdEventType.PAGE, copies the config
 * page name and records the enter time and an elapsed-realtime start. Callers may later set an
 * event id, a referrer and an elapsed mark. PageEventFactory.createPageRecord reads these to build
 * a PageEvent, taking duration as elapsedStart minus elapsedMark.
 */
package app.tracking;

import android.os.SystemClock;

public final class PageView extends TraceNode {
    private long elapsedStart;
    private long enterTime;
    private long eventId;
    private String pageName;
    private String referrer;
    private long elapsedMark;
    private AdEventType.PageType activityType;

    public final String getPageName() {
        return this.pageName;
    }

    public PageView() {
        setState(AdEventType.PAGE);
        ReportCallback config = AnalyticsManager.getConfig();
        Checks.checkNotNull(config, StringDecoder.decode(""));
        String pageName = config.getPageName();
        setPageName(pageName);
        // Captures the node's timestamp once at construction, so enterTime does not follow later
        // changes to it.
        this.enterTime = getTimestamp();
        // elapsedRealtime counts milliseconds since boot and is not affected by wall-clock
        // changes.
        this.elapsedStart = SystemClock.elapsedRealtime();
    }

    public final long getEventId() {
        return this.eventId;
    }

    public final void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public final long getEnterTime() {
        return this.enterTime;
    }

    public final void setActivityType(AdEventType.PageType pageType) {
        this.activityType = pageType;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final String getReferrer() {
        return this.referrer;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final void setElapsedMark(long elapsedMark) {
        this.elapsedMark = elapsedMark;
    }

    public final long getElapsedMark() {
        return this.elapsedMark;
    }

    public final long getElapsedStart() {
        return this.elapsedStart;
    }

    /** Key the page was opened under (its title in the trace). */
    public final void setReferrerKey(String key) {
        setTitle(key);
    }

    /** Name of the page (its class or screen name). */
    public final void setPageKey(String name) {
        setName(name);
    }

    /**
     * Despite its name, this only sets the elapsed mark that createPageRecord subtracts from
     * elapsedStart.
     */
    public final void setTimestamp2(long elapsedMark) {
        setElapsedMark(elapsedMark);
    }
}
