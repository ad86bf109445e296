/*
 * Holds one analytics event in fields fixed at construction and flattens it into a string map for
 * reporting. The constructor stores its eventType argument in action and always sets the separate
 * eventType field to AdEventType.EVENT. toMap combines the fields with the page name that
 * AnalyticsManager reports at call time, so the same instance can yield different maps. equals and
 * hashCode cover the same eleven fields and leave out eventType.
 */
package app.tracking;

import java.util.Map;

public final class AnalyticsEvent2 {
    private String category;
    private AdEventType.EventType action;
    private NodeKind source;
    private String label;
    private String value;
    private long timestamp;
    private long duration;
    private String sessionId;
    private String viewId;
    private String appVersion;
    private String deviceId;
    /**
     * Set only in the constructor and only to AdEventType.EVENT, so it never tells two instances
     * apart; toMap emits its name().
     */
    private AdEventType eventType;

    public AnalyticsEvent2(String category, AdEventType.EventType eventType, NodeKind source, String label, String value, long timeStamp,
                          long duration, String sessionId, String viewId, String applicationVersionID, String platformId) {
        // source is dereferenced without a guard in toMap, so it must not be null. It and
        // sessionId go through Checks before any field is assigned.
        Checks.checkNotNull(source, StringDecoder.decode(""));
        Checks.checkNotNull(sessionId, StringDecoder.decode(""));
        this.category = category;
        this.action = eventType;
        this.source = source;
        this.label = label;
        this.value = value;
        this.timestamp = timeStamp;
        this.duration = duration;
        this.sessionId = sessionId;
        this.viewId = viewId;
        this.appVersion = applicationVersionID;
        this.deviceId = platformId;
        this.eventType = AdEventType.EVENT;
    }

    public Map<String, String> toMap() {
        // label does not appear in the map, while the fifth entry takes the current page name from
        // AnalyticsManager. A null action maps to a null value, and the two longs become decimal
        // strings.
        return CollectionUtils.toMap(KeyValues.of(StringDecoder.decode(""), category),
                KeyValues.of(StringDecoder.decode(""), eventType.name()),
                KeyValues.of(StringDecoder.decode(""), action != null ? action.getType() : null),
                KeyValues.of(StringDecoder.decode(""), source.name()),
                KeyValues.of(StringDecoder.decode(""), AnalyticsManager.getInstance().getCurrentPageName()),
                KeyValues.of(StringDecoder.decode(""), value),
                KeyValues.of(StringDecoder.decode(""), String.valueOf(timestamp)),
                KeyValues.of(StringDecoder.decode(""), String.valueOf(duration)),
                KeyValues.of(StringDecoder.decode(""), sessionId),
                KeyValues.of(StringDecoder.decode(""), viewId),
                KeyValues.of(StringDecoder.decode(""), appVersion),
                KeyValues.of(StringDecoder.decode(""), deviceId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnalyticsEvent2)) {
            return false;
        }
        AnalyticsEvent2 that = (AnalyticsEvent2) o;
        return Checks.isEqual(category, that.category) && Checks.isEqual(action, that.action)
                && Checks.isEqual(source, that.source) && Checks.isEqual(label, that.label)
                && Checks.isEqual(value, that.value) && timestamp == that.timestamp && duration == that.duration
                && Checks.isEqual(sessionId, that.sessionId) && Checks.isEqual(viewId, that.viewId)
                && Checks.isEqual(appVersion, that.appVersion) && Checks.isEqual(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, and each step multiplies the running result by 31, so the
        // order of the fields changes the hash.
        int result = category != null ? category.hashCode() : 0;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        // Folds the 64-bit value into 32 bits by XORing its high and low halves; for example,
        // 4294967297 (high half 1, low half 1) contributes 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (viewId != null ? viewId.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Joins the fields between decoded separator strings; eventType is not printed, and null
        // fields appear as the text null.
        return StringDecoder.decode("") + category + StringDecoder.decode("") + action + StringDecoder.decode("") + source
                + StringDecoder.decode("") + label + StringDecoder.decode("") + value + StringDecoder.decode("") + timestamp
                + StringDecoder.decode("") + duration + StringDecoder.decode("") + sessionId + StringDecoder.decode("")
                + viewId + StringDecoder.decode("") + appVersion + StringDecoder.decode("")
                + deviceId + StringDecoder.decode("");
    }
}
