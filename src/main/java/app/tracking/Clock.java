/*
 * Reports the current time by asking a lazily created static Clock3 source for now(), and uses
 * System.currentTimeMillis() only if that source is null.
 */
package app.tracking;

public final class Clock {
    public static final Clock INSTANCE = new Clock();
    private static Clock3 timeSource;

    private Clock() {
    }

    private final Clock3 getTimeSource() {
        if (timeSource == null) {
            timeSource = new Clock3();
        }
        return timeSource;
    }

    public static final long currentTime() {
        Clock3 source = Clock.INSTANCE.getTimeSource();
        return source != null ? source.now() : System.currentTimeMillis();
    }
}
