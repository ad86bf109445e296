/*
 * Returns the wall-clock time in milliseconds since the epoch.
 */
package app.tracking;

public final class Clock3 {
    public final long now() {
        return System.currentTimeMillis();
    }
}
