/*
 * Builds a PageView for each new page, links it to the page made by the previous call through that
 * page's title and name, pushes it to PageManager2, and keeps it as the referrer for the next
 * call.
 */
package app.tracking;

public final class SessionCreator implements PageFactory {
    private TraceNode page;

    @Override
    public TraceNode createPage(String name, long timestamp, long timestamp2, String id, AdEventType.PageType pageType) {
        Checks.checkNotNullParameter(name, StringDecoder.decode(""));
        PageView view = new PageView();
        view.setReferrerKey(id);
        view.setPageKey(name);
        // A null page type defaults to ACTIVITY.
        if (pageType == null) {
            pageType = AdEventType.PageType.ACTIVITY;
        }
        view.setActivityType(pageType);
        // On the first call no earlier page exists, so the referrer and page name are left null.
        view.setReferrer(this.page == null ?
                null : this.page.getTitle());
        view.setPageName(this.page == null ?
                null : this.page.getName());
        view.setEventId(timestamp);
        view.setTimestamp2(timestamp2);
        PageManager2.Companion.pushPage((TraceNode) view);
        // Stored only after the push, so the referrer fields above still describe the previous
        // page.
        this.page = (TraceNode) view;
        return (TraceNode) view;
    }
}
