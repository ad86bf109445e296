/*
 * Holds a named instant as both wall-clock milliseconds and the monotonic elapsed-realtime
 * reading, and both are captured at construction. The Factory either creates a fresh object or
 * refreshes a supplied one in place, so callers can reuse one object.
 */
package app.tracking;

import android.os.SystemClock;

public final class Timestamp {
    private long timeMillis;
    private long elapsedRealtime;
    private String name;

    public Timestamp() {
        timeMillis = System.currentTimeMillis();
        elapsedRealtime = SystemClock.elapsedRealtime();
    }

    public void setTimeMillis(long value) {
        timeMillis = value;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setElapsedRealtime(long value) {
        elapsedRealtime = value;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public void setName(String value) {
        name = value;
    }

    public String getName() {
        return name;
    }

    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        private Factory() {}

        /**
         * A non-null argument is mutated and returned, so anything else holding that object sees
         * the new times and name.
         */
        public Timestamp create(Timestamp timestamp, String name) {
            if (null == timestamp) {
                timestamp = new Timestamp();
                timestamp.setName(name);
            }
            else {
                timestamp.setTimeMillis(System.currentTimeMillis());
                timestamp.setElapsedRealtime(SystemClock.elapsedRealtime());
                timestamp.setName(name);
            }

            return timestamp;
        }
    }

}
