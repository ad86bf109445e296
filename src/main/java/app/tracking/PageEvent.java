/*
 * Holds one page visit as sixteen private fields that are assigned only in the constructor.
 * PageEventFactory.createPageRecord fills them from a PageView, the AnalyticsManager singleton,
 * IdGenerator and the device id. toMap turns the event into string pairs for reporting. equals,
 * hashCode and toString each cover all sixteen fields in constructor order.
 */
package app.tracking;

import java.util.Map;

public final class PageEvent {
    /**
     * createPageRecord fills this with AnalyticsManager's current page name at creation time;
     * toMap does not emit it.
     */
    private String appId;
    private String category;
    private String currentPage;
    /**
     * The PageView's elapsedStart minus its elapsedMark, as computed by createPageRecord.
     */
    private long duration;
    private long enterTime;
    private long eventId;
    private String pageName;
    private String pageTitle;
    private String previousPage;
    /**
     * createPageRecord passes AdEventType.PAGE here and PageType.ACTIVITY for viewType.
     */
    private AdEventType level;
    private NodeKind source;
    private long startTime;
    private String referrer;
    private AdEventType.PageType viewType;
    private String device;
    /**
     * createPageRecord fills this with IdGenerator.nextSequence(); the PageView's own timestamp
     * goes into startTime instead.
     */
    private long timestamp;

    /**
     * Five parameters go through Checks.checkNotNullParameter: level, viewType, source, device and
     * category. toMap calls name() or getType() on the first three, so they must stay non-null,
     * while the other references may be null. Arguments are positional and their order differs
     * from the field order, so swapping two long or String arguments still compiles but corrupts
     * the event.
     */
    public PageEvent(String pageTitle, AdEventType level, AdEventType.PageType viewType, NodeKind source, String appId, String pageName, long timestamp, long startTime, String device, long eventId, long enterTime, long duration, String category, String previousPage, String currentPage, String referrer) {
        Checks.checkNotNullParameter(level, StringDecoder.decode(""));
        Checks.checkNotNullParameter(viewType, StringDecoder.decode(""));
        Checks.checkNotNullParameter(source, StringDecoder.decode(""));
        Checks.checkNotNullParameter(device, StringDecoder.decode(""));
        Checks.checkNotNullParameter(category, StringDecoder.decode(""));
        this.pageTitle = pageTitle;
        this.level = level;
        this.viewType = viewType;
        this.source = source;
        this.appId = appId;
        this.pageName = pageName;
        this.timestamp = timestamp;
        this.startTime = startTime;
        this.device = device;
        this.eventId = eventId;
        this.enterTime = enterTime;
        this.duration = duration;
        this.category = category;
        this.previousPage = previousPage;
        this.currentPage = currentPage;
        this.referrer = referrer;
    }

    /**
     * Returns the name that createPageRecord takes from PageView.getName(); PageView.getPageName()
     * lands in currentPage instead.
     */
    public final String getPageName() {
        return this.pageName;
    }

    public final Map<String, String> toMap() {
        // Builds sixteen pairs in constructor order, except that the fifth value is read live from
        // AnalyticsManager.getCurrentPageName() when toMap runs rather than from appId, so two
        // calls can give different maps. Longs are rendered with String.valueOf, so duration 1800
        // becomes "1800".
        return CollectionUtils.toMap(KeyValues.pair(StringDecoder.decode(""), this.pageTitle), KeyValues.pair(StringDecoder.decode(""), this.level.name()), KeyValues.pair(StringDecoder.decode(""), this.viewType.getType()), KeyValues.pair(StringDecoder.decode(""), this.source.name()), KeyValues.pair(StringDecoder.decode(""), AnalyticsManager.getInstance().getCurrentPageName()), KeyValues.pair(StringDecoder.decode(""), this.pageName), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.timestamp)), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.startTime)), KeyValues.pair(StringDecoder.decode(""), this.device), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.eventId)), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.enterTime)), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.duration)), KeyValues.pair(StringDecoder.decode(""), this.category), KeyValues.pair(StringDecoder.decode(""), this.previousPage), KeyValues.pair(StringDecoder.decode(""), this.currentPage), KeyValues.pair(StringDecoder.decode(""), this.referrer));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageEvent)) {
            return false;
        }
        PageEvent pageEvent = (PageEvent) obj;
        // References are compared with Checks.areEqual and longs with ==, and all sixteen fields
        // must match, so two events that differ only in their sequence value (timestamp) are
        // unequal.
        if (Checks.areEqual(this.pageTitle, pageEvent.pageTitle) && Checks.areEqual(this.level, pageEvent.level) && Checks.areEqual(this.viewType, pageEvent.viewType) && Checks.areEqual(this.source, pageEvent.source) && Checks.areEqual(this.appId, pageEvent.appId) && Checks.areEqual(this.pageName, pageEvent.pageName) && this.timestamp == pageEvent.timestamp && this.startTime == pageEvent.startTime && Checks.areEqual(this.device, pageEvent.device) && this.eventId == pageEvent.eventId && this.enterTime == pageEvent.enterTime && this.duration == pageEvent.duration && Checks.areEqual(this.category, pageEvent.category) && Checks.areEqual(this.previousPage, pageEvent.previousPage) && Checks.areEqual(this.currentPage, pageEvent.currentPage) && Checks.areEqual(this.referrer, pageEvent.referrer)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        String title = this.pageTitle;
        int i = 0;
        // Hash uses the usual 31-multiplier chain in field order, with 0 for a null reference, so
        // it agrees with equals.
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        AdEventType eventScope = this.level;
        int hashCode2 = (hashCode + (eventScope != null ? eventScope.hashCode() : 0)) * 31;
        AdEventType.PageType pageType = this.viewType;
        int hashCode3 = (hashCode2 + (pageType != null ? pageType.hashCode() : 0)) * 31;
        NodeKind nodeKind = this.source;
        int hashCode4 = (hashCode3 + (nodeKind != null ? nodeKind.hashCode() : 0)) * 31;
        String app = this.appId;
        int hashCode5 = (hashCode4 + (app != null ? app.hashCode() : 0)) * 31;
        String name = this.pageName;
        int hashCode6 = (hashCode5 + (name != null ? name.hashCode() : 0)) * 31;
        long time = this.timestamp;
        long start = this.startTime;
        // Each long is folded to an int as (int)(v ^ (v >>> 32)), the same mix as Long.hashCode.
        // For v = 4294967297 (2^32 + 1) both halves are 1, so the fold gives 0.
        int i2 = (((hashCode6 + ((int) (time ^ (time >>> 32)))) * 31) + ((int) (start ^ (start >>> 32)))) * 31;
        String deviceId = this.device;
        int hashCode7 = (i2 + (deviceId != null ? deviceId.hashCode() : 0)) * 31;
        long event = this.eventId;
        long enter = this.enterTime;
        long length = this.duration;
        int i3 = (((((hashCode7 + ((int) (event ^ (event >>> 32)))) * 31) + ((int) (enter ^ (enter >>> 32)))) * 31) + ((int) (length ^ (length >>> 32)))) * 31;
        String categoryName = this.category;
        int hashCode8 = (i3 + (categoryName != null ? categoryName.hashCode() : 0)) * 31;
        String previous = this.previousPage;
        int hashCode9 = (hashCode8 + (previous != null ? previous.hashCode() : 0)) * 31;
        String current = this.currentPage;
        int hashCode10 = (hashCode9 + (current != null ? current.hashCode() : 0)) * 31;
        String referrerName = this.referrer;
        if (referrerName != null) {
            i = referrerName.hashCode();
        }
        return hashCode10 + i;
    }

    public String toString() {
        // Puts a decoded label before each field and one at the end; null fields appear as the
        // text "null" under Java string concatenation.
        return StringDecoder.decode("") + this.pageTitle + StringDecoder.decode("") + this.level + StringDecoder.decode("") + this.viewType + StringDecoder.decode("") + this.source + StringDecoder.decode("") + this.appId + StringDecoder.decode("") + this.pageName + StringDecoder.decode("") + this.timestamp + StringDecoder.decode("") + this.startTime + StringDecoder.decode("") + this.device + StringDecoder.decode("") + this.eventId + StringDecoder.decode("") + this.enterTime + StringDecoder.decode("") + this.duration + StringDecoder.decode("") + this.category + StringDecoder.decode("") + this.previousPage + StringDecoder.decode("") + this.currentPage + StringDecoder.decode("") + this.referrer + StringDecoder.decode("");
    }
}
