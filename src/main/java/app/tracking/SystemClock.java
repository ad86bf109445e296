package app.tracking;

/** Wall-clock time for stored timestamps (FileCache's last-use column). */
public final class SystemClock {
    private SystemClock() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
