/*
 * Describes one session as a value object; the session start sits in a static field shared by
 * every record and by the Factory. Factory.createSession reads that start, measures the time since
 * it and fills a new record from the AnalyticsManager singleton and IdGenerator. toMap renders the
 * fields as strings for reporting. equals, hashCode and toString cover the eight constructor
 * fields, and the scope field is not part of them.
 */
package app.tracking;

import java.util.Map;

public final class SessionRecord {
    /**
     * Shared Factory instance. Its setter and getter delegate to the outer class's static
     * accessors, so both routes use one sessionStart.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Stays -1 until setSessionStart is called. A session created before that gets startTime -1
     * and a duration one millisecond longer than the current wall-clock time, e.g. now 1000 gives
     * 1001.
     */
    private static long sessionStart = -1;
    private long createdTime;
    private long duration;
    private long endTime;
    private String pageName;
    private String pageType;
    private long resumeTime;
    private final AdEventType scope = AdEventType.SESSION;
    private String sessionId;
    private long startTime;

    public SessionRecord(String pageName, String pageType, String sessionId, long createdTime, long endTime, long startTime, long resumeTime, long duration) {
        Checks.checkNotNullParameter(pageName, StringDecoder.decode(""));
        Checks.checkNotNullParameter(pageType, StringDecoder.decode(""));
        this.pageName = pageName;
        this.pageType = pageType;
        this.sessionId = sessionId;
        this.createdTime = createdTime;
        this.endTime = endTime;
        this.startTime = startTime;
        this.resumeTime = resumeTime;
        this.duration = duration;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Public constructor that forwards to the private one; the outer class calls it with a
         * null marker.
         */
        public Factory(ConstructorMarker constructorMarker) {
            this();
        }

        public final void setSessionStart(long startMillis) {
            SessionRecord.setSessionStart(startMillis);
        }

        public final long getSessionStart() {
            return SessionRecord.getSessionStart();
        }

        public final SessionRecord createSession(String pageName) {
            Checks.checkNotNullParameter(pageName, StringDecoder.decode(""));
            long currentTimeMillis = System.currentTimeMillis();
            // Duration in milliseconds from the stored start to now, e.g. start 10000 and now
            // 25000 give 15000.
            long duration = currentTimeMillis - getSessionStart();
            AnalyticsManager instance = AnalyticsManager.getInstance();
            Checks.checkNotNull(instance, StringDecoder.decode(""));
            String name = instance.getLaunchType().name();
            AnalyticsManager instance2 = AnalyticsManager.getInstance();
            Checks.checkNotNull(instance2, StringDecoder.decode(""));
            String currentPageName = instance2.getCurrentPageName();
            long nextSequence = IdGenerator.nextSequence();
            long sessionStart = getSessionStart();
            // Positional mapping: the launch type name goes to pageType, the current page name to
            // sessionId and the sequence value to createdTime. Now goes to both endTime and
            // resumeTime, and the stored start goes to startTime.
            return new SessionRecord(pageName, name, currentPageName, nextSequence, currentTimeMillis, sessionStart, currentTimeMillis, duration);
        }
    }

    public static final void setSessionStart(long startMillis) {
        sessionStart = startMillis;
    }

    public static final long getSessionStart() {
        return sessionStart;
    }

    public final Map<String, String> toMap() {
        // The third value is read live from AnalyticsManager.getCurrentPageName() when toMap runs
        // rather than from sessionId; the five longs are rendered with String.valueOf.
        return CollectionUtils.toMap(KeyValues.pair(StringDecoder.decode(""), this.pageName), KeyValues.pair(StringDecoder.decode(""), this.pageType), KeyValues.pair(StringDecoder.decode(""), AnalyticsManager.getInstance().getCurrentPageName()), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.createdTime)), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.endTime)), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.startTime)), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.resumeTime)), KeyValues.pair(StringDecoder.decode(""), String.valueOf(this.duration)));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionRecord)) {
            return false;
        }
        SessionRecord sessionRecord = (SessionRecord) obj;
        if (Checks.areEqual(this.pageName, sessionRecord.pageName) && Checks.areEqual(this.pageType, sessionRecord.pageType) && Checks.areEqual(this.sessionId, sessionRecord.sessionId) && this.createdTime == sessionRecord.createdTime && this.endTime == sessionRecord.endTime && this.startTime == sessionRecord.startTime && this.resumeTime == sessionRecord.resumeTime && this.duration == sessionRecord.duration) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same eight fields as equals. They are combined with the 31-multiplier chain, 0 for
     * null strings and the (int)(v ^ (v >>> 32)) fold for longs.
     */
    public int hashCode() {
        String name = this.pageName;
        int i = 0;
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String type = this.pageType;
        int hashCode2 = (hashCode + (type != null ? type.hashCode() : 0)) * 31;
        String session = this.sessionId;
        if (session != null) {
            i = session.hashCode();
        }
        long created = this.createdTime;
        long end = this.endTime;
        long start = this.startTime;
        long resume = this.resumeTime;
        long length = this.duration;
        return ((((((((((hashCode2 + i) * 31) + ((int) (created ^ (created >>> 32)))) * 31) + ((int) (end ^ (end >>> 32)))) * 31) + ((int) (start ^ (start >>> 32)))) * 31) + ((int) (resume ^ (resume >>> 32)))) * 31) + ((int) (length ^ (length >>> 32)));
    }

    public String toString() {
        // Null string fields print as "null" in the concatenation.
        return StringDecoder.decode("") + this.pageName + StringDecoder.decode("") + this.pageType + StringDecoder.decode("") + this.sessionId + StringDecoder.decode("") + this.createdTime + StringDecoder.decode("") + this.endTime + StringDecoder.decode("") + this.startTime + StringDecoder.decode("") + this.resumeTime + StringDecoder.decode("") + this.duration + StringDecoder.decode("");
    }
}
