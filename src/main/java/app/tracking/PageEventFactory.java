/*
 * Turns trace nodes into reportable event objects, with one static method per node type. Each
 * method copies the node's own values and adds shared context read at call time: the current page
 * name from the AnalyticsManager singleton, the device id from DefaultLifecycleListener.INSTANCE
 * and a fresh IdGenerator.nextSequence() value. When a node has no NodeKind, most methods fall
 * back to the manager's launch type. The page and event builders also walk the node's getNext()
 * chain to pick the title of a related PageView.
 */
package app.tracking;

public final class PageEventFactory {
    /**
     * When bit 0 of mask is set (mask 1 or 3, for example), transformType is replaced by
     * NodeKind.PAGE_TRANSFOR; with mask 0 the caller's value is kept.
     */
    public static PageEvent createPageRecord$default(PageView pageView, NodeKind transformType, int mask, Object obj) {
        if ((mask & 1) != 0) {
            transformType = NodeKind.PAGE_TRANSFOR;
        }
        return createPageRecord(pageView, transformType);
    }

    /**
     * Returns null when the page's title equals the title of the nearest PageView further down the
     * chain, so callers must handle a missing event. Otherwise the PageEvent is filled from the
     * node, the manager and the generators.
     */
    public static final PageEvent createPageRecord(PageView pageView, NodeKind transformType) {
        Checks.checkNotNullParameter(pageView, StringDecoder.decode(""));
        Checks.checkNotNullParameter(transformType, StringDecoder.decode(""));
        // Find the closest linked page node
        TraceNode next = pageView.getNext();
        // Non-page nodes are skipped; if no PageView follows, next ends as null and previousPage
        // is later set to null.
        while (next != null && !(next instanceof PageView)) {
            next = next.getNext();
        }
        // Same title as that page: nothing is recorded
        if (Checks.areEqual(pageView.getTitle(), next != null ? next.getTitle() : null)) {
            // The duplicate is logged through AppLog.error before returning null.
            AppLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }
        String title = pageView.getTitle();
        AdEventType eventScope = AdEventType.PAGE;
        AdEventType.PageType pageType = AdEventType.PageType.ACTIVITY;
        NodeKind kind = pageView.getKind();
        // A node without its own kind inherits the manager's launch type, which is also passed to
        // checkNotNull.
        if (kind == null) {
            AnalyticsManager instance = AnalyticsManager.getInstance();
            Checks.checkNotNull(instance, StringDecoder.decode(""));
            kind = instance.getLaunchType();
            Checks.checkNotNull(kind, StringDecoder.decode(""));
        }
        AnalyticsManager instance2 = AnalyticsManager.getInstance();
        Checks.checkNotNull(instance2, StringDecoder.decode(""));
        String currentPageName = instance2.getCurrentPageName();
        String name = pageView.getName();
        // Argument order matters below: this sequence value goes into PageEvent.timestamp and the
        // node's timestamp goes into startTime.
        long nextSequence = IdGenerator.nextSequence();
        long timestamp = pageView.getTimestamp();
        String deviceId = DefaultLifecycleListener.INSTANCE.getDeviceId();
        long eventId = pageView.getEventId();
        long enterTime = pageView.getEnterTime();
        // Duration is the node's elapsedStart minus its elapsedMark, e.g. 5000 - 3200 = 1800.
        // While no mark has been set the mark is 0, so the result equals elapsedStart itself.
        long elapsedStart = pageView.getElapsedStart() - pageView.getElapsedMark();
        // The transform kind is stored by enum name in the category field.
        String transformName = transformType.name();
        String previousTitle = next != null ? next.getTitle() : null;
        String pageName = pageView.getPageName();
        String referrer = pageView.getReferrer();
        // currentPageName goes to appId, the node name to pageName and the node's getPageName() to
        // currentPage.
        return new PageEvent(title, eventScope, pageType, kind, currentPageName, name, nextSequence, timestamp, deviceId, eventId, enterTime, elapsedStart, transformName, previousTitle, pageName, referrer);
    }

    /**
     * Builds a LogEvent from an EventState without walking the chain or consulting any NodeKind;
     * the second constructor argument is null.
     */
    public static final LogEvent createLaunchRecord(EventState eventState) {
        Checks.checkNotNullParameter(eventState, StringDecoder.decode(""));
        String title = eventState.getTitle();
        AdEventType.EventType eventType = eventState.getEventType();
        AnalyticsManager instance = AnalyticsManager.getInstance();
        Checks.checkNotNull(instance, StringDecoder.decode(""));
        String currentPageName = instance.getCurrentPageName();
        String name = eventState.getName();
        return new LogEvent(title, null, eventType, currentPageName, name, DefaultLifecycleListener.INSTANCE.getDeviceId(), IdGenerator.nextSequence(), eventState.getCategory(), eventState.getTimestamp(), 2, null);
    }

    public static final AnalyticsEvent createStatusRecord(PageResult pageResult) {
        Checks.checkNotNullParameter(pageResult, StringDecoder.decode(""));
        String title = pageResult.getTitle();
        AdEventType.EventType status = pageResult.getStatus();
        NodeKind kind = pageResult.getKind();
        // The kind is stored as its enum name; the manager's launch type name is used only when
        // the node has none.
        String name = kind == null ? null : kind.name();
        if (name == null) {
            AnalyticsManager instance = AnalyticsManager.getInstance();
            Checks.checkNotNull(instance, StringDecoder.decode(""));
            name = instance.getLaunchType().name();
        }
        AnalyticsManager instance2 = AnalyticsManager.getInstance();
        Checks.checkNotNull(instance2, StringDecoder.decode(""));
        // The label comes from the PageResult, whose constructor seeds it with the config page
        // name.
        return new AnalyticsEvent(title, status, name, instance2.getCurrentPageName(), IdGenerator.nextSequence(), pageResult.getTimestamp(), DefaultLifecycleListener.INSTANCE.getDeviceId(), pageResult.getLabel());
    }

    public static final AnalyticsEvent2 createEventRecord(AnalyticsEvent3 actionTrace) {
        Checks.checkNotNullParameter(actionTrace, StringDecoder.decode(""));
        // Stop at a page with another name, or at the second page with the same name
        TraceNode next = actionTrace.getNext();
        boolean firstPage = true;
        while (next != null) {
            boolean isPage = next instanceof PageView;
            // Example with action name A and the chain X, page A, Y, page B. X is skipped, page A
            // is passed once and clears firstPage, Y is skipped, and the loop stops at page B,
            // whose title is then used. If the last page were also named A, the loop would stop
            // there instead.
            if (!isPage || (Checks.areEqual(next.getName(), actionTrace.getName()) && firstPage)) {
                if (isPage) {
                    firstPage = false;
                }
                next = next.getNext();
            } else {
                break;
            }
        }
        String title = actionTrace.getTitle();
        AdEventType.EventType type = actionTrace.getType();
        NodeKind kind = actionTrace.getKind();
        if (kind == null) {
            AnalyticsManager instance = AnalyticsManager.getInstance();
            Checks.checkNotNull(instance, StringDecoder.decode(""));
            kind = instance.getLaunchType();
            Checks.checkNotNull(kind, StringDecoder.decode(""));
        }
        AnalyticsManager instance2 = AnalyticsManager.getInstance();
        Checks.checkNotNull(instance2, StringDecoder.decode(""));
        // The title of the page where the walk stopped is passed as the previous title; it is null
        // when the chain ran out.
        return new AnalyticsEvent2(title, type, kind, instance2.getCurrentPageName(), actionTrace.getName(), IdGenerator.nextSequence(), actionTrace.getTimestamp(), DefaultLifecycleListener.INSTANCE.getDeviceId(), next != null ? next.getTitle() : null, actionTrace.getAction(), actionTrace.getLabel());
    }

    public static final AdEvent createActionRecord(AdEventRecord adEventRecord) {
        Checks.checkNotNullParameter(adEventRecord, StringDecoder.decode(""));
        String title = adEventRecord.getTitle();
        AdEventType.EventCategory type = adEventRecord.getType();
        NodeKind kind = adEventRecord.getKind();
        if (kind == null) {
            AnalyticsManager instance = AnalyticsManager.getInstance();
            Checks.checkNotNull(instance, StringDecoder.decode(""));
            kind = instance.getLaunchType();
            Checks.checkNotNull(kind, StringDecoder.decode(""));
        }
        AnalyticsManager instance2 = AnalyticsManager.getInstance();
        Checks.checkNotNull(instance2, StringDecoder.decode(""));
        // Besides the shared context, the record carries the node's value and session id; the
        // second argument is null.
        return new AdEvent(title, null, type, kind, instance2.getCurrentPageName(), adEventRecord.getName(), IdGenerator.nextSequence(), adEventRecord.getTimestamp(), DefaultLifecycleListener.INSTANCE.getDeviceId(), adEventRecord.getValue(), adEventRecord.getSessionId(), 2, null);
    }

    public static final AnalyticsEvent4 createBeaconRecord(ClickEvent clickEvent) {
        Checks.checkNotNullParameter(clickEvent, StringDecoder.decode(""));
        String title = clickEvent.getTitle();
        NodeKind kind = clickEvent.getKind();
        if (kind == null) {
            AnalyticsManager instance = AnalyticsManager.getInstance();
            Checks.checkNotNull(instance, StringDecoder.decode(""));
            kind = instance.getLaunchType();
            Checks.checkNotNull(kind, StringDecoder.decode(""));
        }
        AnalyticsManager instance2 = AnalyticsManager.getInstance();
        Checks.checkNotNull(instance2, StringDecoder.decode(""));
        // Page name and element id come from the click event; the second and third arguments are
        // null.
        return new AnalyticsEvent4(title, null, null, kind, instance2.getCurrentPageName(), clickEvent.getName(), IdGenerator.nextSequence(), clickEvent.getTimestamp(), DefaultLifecycleListener.INSTANCE.getDeviceId(), clickEvent.getPageName(), clickEvent.getElementId(), 6, null);
    }
}
