package app.tracking;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's event tracker (AppHost.getTracker()): hands events to the registered EventSink,
 * keeps counters until flush(), and tells the listener held in its ListenerHolder about
 * every event name it passes on.
 */
public final class HostTracker {
    private final ListenerHolder listenerHolder = new ListenerHolder();
    private final Map<String, Integer> counters = new LinkedHashMap<>();
    private boolean initialized;

    HostTracker() {
    }

    public final ListenerHolder getListenerHolder() {
        return listenerHolder;
    }

    public final synchronized void init() {
        initialized = true;
    }

    /** The ad pages read the tracker's state through these names. */
    public final HostTracker getActions() {
        return this;
    }

    public final boolean isEnabled() {
        return isInitialized();
    }

    public final synchronized Map<String, Integer> getAttributes() {
        return new LinkedHashMap<>(counters);
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void track(String event) {
        send(event, new HashMap<String, Object>());
    }

    public final void logEvent(String event) {
        track(event);
    }

    public final void track(String event, int value) {
        EventSink sink = AppHost.INSTANCE.getEventSink();
        if (sink != null) {
            sink.report(event, value);
        }
        notifyListener(event);
    }

    /** Reports a measured count (AppHost.getMetrics().count). */
    public final void count(String event, int value) {
        track(event, value);
    }

    public final void track(String event, Map<String, ?> params) {
        send(event, params);
    }

    public final void trackWithExtras(String event, Map<String, ?> extras) {
        send(event, extras);
    }

    public final void trackWithParams(String event, Map<String, ?> params) {
        send(event, params);
    }

    public final void report(String event, Map<String, ?> data) {
        send(event, data);
    }

    public final void send(String event, Map<String, ?> params) {
        EventSink sink = AppHost.INSTANCE.getEventSink();
        if (sink != null) {
            Map<String, Object> copy = new HashMap<>();
            if (params != null) {
                copy.putAll(params);
            }
            sink.report(event, copy);
        }
        notifyListener(event);
    }

    /** An event with its type (the tracking client's page/event, AnalyticsSdk). */
    public final void report(String event, String type, Map<String, ?> data) {
        send(event, type, data);
    }

    /** An event reported with a category and an action (the push SDK's reportEvent). */
    public final void reportTagged(String category, String action, Map<String, ?> data) {
        send(category, action, data);
    }

    /** An event with a target path (e.g. a crash report sent to its endpoint). */
    public final void send(String event, String path, Map<String, ?> params) {
        EventSink sink = AppHost.INSTANCE.getEventSink();
        if (sink != null) {
            Map<String, Object> copy = new HashMap<>();
            if (params != null) {
                copy.putAll(params);
            }
            sink.report(event, path, copy);
        }
        notifyListener(event);
    }

    /** Adds to a counter that the next flush() reports. */
    public final synchronized void increment(String key, int amount) {
        Integer current = counters.get(key);
        counters.put(key, (current == null ? 0 : current) + amount);
    }

    /** Reports the pending counters and clears them. */
    public final void flush() {
        Map<String, Integer> pending;
        synchronized (this) {
            pending = new LinkedHashMap<>(counters);
            counters.clear();
        }
        for (Map.Entry<String, Integer> entry : pending.entrySet()) {
            track(entry.getKey(), entry.getValue());
        }
    }

    private void notifyListener(String event) {
        LogListener listener = listenerHolder.getListener();
        if (listener != null && event != null) {
            listener.logEvent(event);
        }
    }

    public static final class ListenerHolder {
        private volatile LogListener listener;

        ListenerHolder() {
        }

        public final void setListener(LogListener listener) {
            this.listener = listener;
        }

        public final LogListener getListener() {
            return listener;
        }
    }
}
