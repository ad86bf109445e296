/*
 * Holds one log event in final fields and turns it into a string map for reporting. The main
 * constructor passes action and payload to Checks and stores every argument. A second constructor
 * can swap in a default action, chosen from a bit mask, before delegating. toMap adds the page
 * name that AnalyticsManager reports at call time, and equals and hashCode use all nine fields.
 */
package app.tracking;

import java.util.Map;

public final class LogEvent {
    private final String name;
    private final AdEventType action;
    private final AdEventType.EventType subtype;
    private final String screen;
    private final String target;
    private final String payload;
    private final long timestamp;
    private final String sessionId;
    private final long duration;

    public LogEvent(String tag, AdEventType action, AdEventType.EventType subtype, String screen,
                    String target, String payload, long timestamp, String sessionId, long duration) {
        super();
        // action must not be null because toMap calls action.name() without a guard; payload goes
        // through the same check.
        Checks.checkNotNull(action, StringDecoder.decode(""));
        Checks.checkNotNull(payload, StringDecoder.decode(""));
        this.name = tag;
        this.action = action;
        this.subtype = subtype;
        this.screen = screen;
        this.target = target;
        this.payload = payload;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.duration = duration;
    }

    public LogEvent(String name,AdEventType action, AdEventType.EventType subtype, String screen, String target, String payload,long timestamp, String sessionId, long duration, int mask, ConstructorMarker marker) {
        // The bit with value 2 in mask picks AdEventType.EVENT over the given action; other bits
        // and marker are ignored. For example, mask 3 gives 3 & 2 = 2 and uses EVENT, while mask 1
        // gives 0 and keeps action.
        this(name,(mask & 2) != 0 ? AdEventType.EVENT : action, subtype, screen,target,payload,timestamp,sessionId,duration);
    }

    public final Map<String, String> toMap() {
        // screen is not written to the map; the fourth entry holds the page name current at call
        // time. A null subtype maps to a null value, and timestamp and duration become decimal
        // strings.
        return CollectionUtils.toMap(KeyValues.of(StringDecoder.decode(""), name)
                , KeyValues.of(StringDecoder.decode(""), action.name()), KeyValues.of(StringDecoder.decode(""), subtype != null ? subtype.getType() : null), KeyValues.of(StringDecoder.decode(""), AnalyticsManager.getInstance().getCurrentPageName()),
                KeyValues.of(StringDecoder.decode(""), String.valueOf(timestamp))
                ,KeyValues.of(StringDecoder.decode(""), target)
                , KeyValues.of(StringDecoder.decode(""), payload)
                , KeyValues.of(StringDecoder.decode(""), String.valueOf(duration)),
                KeyValues.of(StringDecoder.decode(""), sessionId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LogEvent)) {
            return false;
        }
        LogEvent that = (LogEvent) o;
        return Checks.isEqual(name, that.name) && Checks.isEqual(action, that.action)
                && Checks.isEqual(subtype, that.subtype) && Checks.isEqual(screen, that.screen)
                && Checks.isEqual(target, that.target) && Checks.isEqual(payload, that.payload)
                && timestamp == that.timestamp &&Checks.isEqual(sessionId, that.sessionId)
                && duration == that.duration;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 and every step multiplies by 31, so swapping two fields' values
        // usually changes the hash.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (subtype != null ? subtype.hashCode() : 0);
        result = 31 * result + (screen != null ? screen.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        // The same 32-bit fold as Long.hashCode: the high and low halves of the long are XORed.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Joins the fields between decoded separators; null fields print as the text null.
        return StringDecoder.decode("") + name + StringDecoder.decode("") + action + StringDecoder.decode("") + subtype
                + StringDecoder.decode("") + screen + StringDecoder.decode("") + target + StringDecoder.decode("") + payload
                + StringDecoder.decode("") + timestamp + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + duration + StringDecoder.decode("");
    }
}
