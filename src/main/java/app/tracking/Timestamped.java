/*
 * Pairs a non-null value with the uptime in milliseconds when it was wrapped; the timestamp field
 * stays writable, so it can be reset later.
 */
package app.tracking;

import android.os.SystemClock;

import androidx.annotation.NonNull;

public class Timestamped<T> {

    @NonNull
    public final T value;
    public long timestamp;

    public Timestamped(@NonNull T value) {
        this.value = value;
        this.timestamp = SystemClock.uptimeMillis();
    }
}
