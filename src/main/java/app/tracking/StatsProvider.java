/*
 * Tracking provider contract; create simply forwards to createLogger with the same placement.
 */
package app.tracking;

public interface StatsProvider {
    void init();

    EventLogger3 createLogger(String placement);

    default EventLogger3 create(String placement) {
        return createLogger(placement);
    }

    AdEventSender getSender();
}
