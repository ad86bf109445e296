package app.tracking;

import java.util.HashMap;

/**
 * Hands out event sinks. A sink made from a map adds those fixed parameters (for example a page's
 * source) to every event it sends; the default sink sends events unchanged.
 */
public final class EventSinkFactory {
    public static final EventSinkFactory INSTANCE = new EventSinkFactory();

    private EventSinkFactory() {
    }

    public final EventSink5 getDefaultSink() {
        return Logger9.INSTANCE;
    }

    public final EventSink5 create(HashMap<String, Object> extras) {
        return new EventSender(extras);
    }

    public final EventSink5 createSink(HashMap<String, Object> extras) {
        return create(extras);
    }

    public final EventSink5 build(HashMap<String, Object> extras) {
        return create(extras);
    }
}
