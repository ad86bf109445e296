package app.tracking;

/** The time stamp the tracking client puts on its events (wall-clock milliseconds). */
public final class TimeProvider {
    private TimeProvider() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
