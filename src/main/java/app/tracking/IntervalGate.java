/*
 * Rate-limits actions: isIntervalElapsed() returns true at most once per interval and records the
 * time of each passing call.
 */
package app.tracking;

public final class IntervalGate {
    private final long intervalMillis;
    private long lastTimeMillis;

    public IntervalGate() {
        this(0, 1, null);
    }

    public IntervalGate(long j, int i, ConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask means no interval was given, so it defaults to 1000 ms.
        this((i & 1) != 0 ? 1000 : j);
    }

    public IntervalGate(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public final boolean isIntervalElapsed() {
        long time = System.currentTimeMillis();
        // lastTimeMillis starts at 0, so the first call passes. For example, with 1000 ms, calls
        // at t, t+600 and t+1000 return true, false and true, because only passing calls move the
        // timestamp.
        if (time - this.lastTimeMillis < this.intervalMillis) {
            return false;
        }
        this.lastTimeMillis = time;
        return true;
    }
}
