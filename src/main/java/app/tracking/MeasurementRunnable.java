/*
 * Captures a zzb owner, an event name and a timestamp at construction. This lets the static
 * zzb.cco call run later, on whichever thread executes this Runnable.
 */
package app.tracking;

import com.google.android.gms.measurement.internal.zzb;

public final class MeasurementRunnable implements Runnable {
    private final zzb owner;
    private final String eventName;
    private final long timestampMillis;

    public MeasurementRunnable(zzb owner, String eventName, long timestampMillis) {
        this.owner = owner;
        this.eventName = eventName;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final void run() {
        zzb.cco(this.owner, this.eventName, this.timestampMillis);
    }
}
