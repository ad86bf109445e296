package app.tracking;

import java.util.Map;

/**
 * Event line of the ad layer for code that reports through AdRegistry.connector (rewarded items,
 * consent): events go to the event sink AdManager3 was initialised with.
 */
public final class Connector {
    private final EventSink4 sink;

    public Connector(EventSink4 sink) {
        this.sink = sink;
    }

    public final void send(String eventName, Map<String, ? extends Object> params) {
        if (this.sink != null) {
            this.sink.send(eventName, params);
        }
    }

    public final void report(String eventName, Map<String, ? extends Object> params) {
        if (this.sink != null) {
            this.sink.report(eventName, params);
        }
    }
}
