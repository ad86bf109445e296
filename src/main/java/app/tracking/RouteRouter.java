package app.tracking;

import java.util.Map;

/** Sends the launch-flow events (opened, fallback) through the host's tracker (AppHost.getRouter()). */
public final class RouteRouter {
    private final HostTracker tracker;

    RouteRouter(HostTracker tracker) {
        this.tracker = tracker;
    }

    public final void dispatch(String event) {
        tracker.track(event);
    }

    public final void dispatchWithParams(String event, Map<String, ?> params) {
        tracker.track(event, params);
    }
}
