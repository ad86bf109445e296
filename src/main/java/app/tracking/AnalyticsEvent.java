/*
 * Holds one analytics event record and turns it into a string map for sending. EventFactory.create
 * fills it from DeviceInfo3, AnalyticsManager, IdProvider and the system clock, with the caller's
 * slot as payload. The constructor stores those values and fixes the type at EVENT. toMap fetches
 * AnalyticsManager.getInstance() again at call time and passes it through Checks.check, just as
 * create does. equals and hashCode use the same eight stored values, which keeps the two
 * consistent.
 */
package app.tracking;

import java.util.Map;

public final class AnalyticsEvent {


    private AdEventType type;


    private String sessionId;

    private AdEventType.EventType source;

    /**
     * 启动类型
     */
    private String environment;

    private String userId;

    private long bootTime;

    private long timestamp;

    private String clientId;

    private String payload;


    /**
     * environment and clientId go through Checks.checkNotNull before any field is written. The
     * other strings and source are stored as given, and equals and hashCode treat a null as an
     * ordinary value.
     */
    public AnalyticsEvent(String sessionId, AdEventType.EventType source,
                          String environment, String userId,
                          long bootTime, long timestamp,
                          String clientId, String payload) {
        Checks.checkNotNull(environment, StringDecoder.decode(""));
        Checks.checkNotNull(clientId, StringDecoder.decode(""));

        this.sessionId = sessionId;
        this.source = source;
        this.environment = environment;
        this.userId = userId;
        this.bootTime = bootTime;
        this.timestamp = timestamp;
        this.clientId = clientId;
        this.payload = payload;
        // type is not a parameter, so every event built here is AdEventType.EVENT. equals and
        // hashCode leave it out; it is the same for every instance.
        type = AdEventType.EVENT;
    }

    /**
     * Returns nine pairs under decoded keys: the stored session id, the type name,
     * source.getType() (null when source is null), environment, and the page name AnalyticsManager
     * reports at the moment of the call. The remaining pairs are bootTime and timestamp as decimal
     * strings (1500 becomes "1500"), clientId and payload. The stored userId is not among them.
     */
    public final Map<String, String> toMap() {
        AnalyticsManager session = AnalyticsManager.getInstance();
        Checks.check(session, StringDecoder.decode(""));
        return MapUtils.fromPairs(
                KeyValues.of(StringDecoder.decode(""), sessionId),
                KeyValues.of(StringDecoder.decode(""), type.name()),
                KeyValues.of(StringDecoder.decode(""), source != null ? source.getType() : null),

                KeyValues.of(StringDecoder.decode(""), environment),
                KeyValues.of(StringDecoder.decode(""), session.getCurrentPageName()),
                KeyValues.of(StringDecoder.decode(""), String.valueOf(bootTime)),
                KeyValues.of(StringDecoder.decode(""), String.valueOf(timestamp)),
                KeyValues.of(StringDecoder.decode(""), clientId),
                KeyValues.of(StringDecoder.decode(""), payload)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AnalyticsEvent) {
            AnalyticsEvent obj = (AnalyticsEvent) o;
            return Checks.areEqual(sessionId, obj.sessionId)
                    && Checks.areEqual(source, obj.source)
                    && Checks.areEqual(environment, obj.environment)
                    && Checks.areEqual(userId, obj.userId)
                    && bootTime == obj.bootTime
                    && timestamp == obj.timestamp
                    && Checks.areEqual(clientId, obj.clientId)
                    && Checks.areEqual(payload, obj.payload);
        }
        return false;
    }

    /**
     * Uses the usual 31-multiplier chain over the same fields equals compares, with null counting
     * as 0, so equal events get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (environment != null ? environment.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        // Each long is folded by XOR of its high and low 32 bits, as Long.hashCode does. For
        // example, bootTime 0x100000001 gives (int) 0x100000000, which is 0.
        result = 31 * result + (int) (bootTime ^ (bootTime >>> 32));
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + sessionId +
                StringDecoder.decode("") + source +
                StringDecoder.decode("") + environment +
                StringDecoder.decode("") + userId +
                StringDecoder.decode("") + bootTime +
                StringDecoder.decode("") + timestamp +
                StringDecoder.decode("") + clientId +
                StringDecoder.decode("") + payload +
                StringDecoder.decode("");
    }

    /**
     * factory is built through the marker constructor with null, and Companion refers to the same
     * object.
     */
    public static final EventFactory factory = new EventFactory(null);
    public static final EventFactory Companion = factory;

    public static final class EventFactory {

        private EventFactory() {
        }

        public EventFactory(ConstructorMarker marker) {
            this();
        }

        /**
         * Collects every value at call time. Session id and boot time come from DeviceInfo3, the
         * launch type's enum name becomes environment, and the current page name goes into the
         * userId slot. The wall clock gives the timestamp in milliseconds and IdProvider.instance
         * gives the client id; slot becomes the payload.
         */
        final public AnalyticsEvent create(AdEventType.EventType source, String slot) {
            String sessionId = DeviceInfo3.getSessionId();


            AnalyticsManager launchSession = AnalyticsManager.getInstance();
            Checks.check(launchSession, StringDecoder.decode(""));
            String environment = launchSession.getLaunchType().name();

            AnalyticsManager pageSession = AnalyticsManager.getInstance();
            Checks.check(pageSession, StringDecoder.decode(""));
            String userId = pageSession.getCurrentPageName();

            long bootTime = DeviceInfo3.getBootTime();
            long timestamp = System.currentTimeMillis();

            String clientId = IdProvider.instance.getClientId();
            return new AnalyticsEvent(sessionId, source,
                    environment, userId,
                    bootTime, timestamp,
                    clientId, slot);
        }
    }
}
