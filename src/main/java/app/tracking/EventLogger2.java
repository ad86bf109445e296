/*
 * Passes named events with payload maps to Analytics, gated by the Reporter session. The
 * constructor registers a counter for the fixed key and sets a flag for it, and isFlagEnabled
 * later asks the session's toggle about that same key. The three public log methods differ only in
 * their null checks and in how they build the payload, and all of them end in send.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class EventLogger2 {
    public static final Token token = new Token(null);
    private static final String TAG = EventLogger2.class.getSimpleName();
    private static int key;
    private static String endpoint;
    private static String pattern;

    static {
        // Fixed key shared by the constructor's counter and flag and by the toggle check in send.
        key = 3282;
        endpoint = StringDecoder.decode("");
        pattern = StringDecoder.decode("");
    }

    private boolean enabled;

    public EventLogger2() {
        // Registers the key with the session and sets its flag before this instance sends any
        // event.
        Reporter.instance.getSession().addCounter(key, 1);
        Reporter.instance.getSession().setFlag(key, true);
    }

    private final boolean isPatternMatch() {
        return Pattern.matches(pattern, StringDecoder.decode(""));
    }

    private final boolean isFlagEnabled() {
        return Reporter.instance.getSession().toggle(key, true);
    }

    public final void logInt(String event, int value) {
        Checks.checkNotNull(event, StringDecoder.decode(""));
        Map<String, Object> map = new HashMap<>();
        // Puts the single int into a one-entry map under a decoded key, so it takes the same path
        // as map payloads.
        map.put(StringDecoder.decode(""), Integer.valueOf(value));
        send(endpoint, event, map);
    }

    public final void logMap(String event, Map<String, ? extends Object> payload) {
        Checks.checkNotNull(event, StringDecoder.decode(""));
        Checks.checkNotNull(payload, StringDecoder.decode(""));
        send(endpoint, event, payload);
    }

    public final void logWithMap(String event, Map<String, ? extends Object> payload) {
        Checks.checkNotNull(event, StringDecoder.decode(""));
        send(endpoint, event, payload);
    }

    public final void send(String endpoint, String event, Map<String, ? extends Object> payload) {
        Checks.checkNotNull(endpoint, StringDecoder.decode(""));
        Checks.checkNotNull(event, StringDecoder.decode(""));
        // An event is sent when enabled is set or the decoded pattern fails to match its decoded
        // input. The session toggle for the key must also answer true.
        if (enabled || !isPatternMatch()) {
            if (isFlagEnabled()) {
                // the argument is only null-checked; events go to the class-wide endpoint
                Analytics.report(EventLogger2.endpoint, event, payload);
            }
        }
    }

    public static final class Token {
        private Token() {
        }

        public Token(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
