// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** Measurement logger; ccu() is its warning channel. */
public class zzew {
    private final zza warning = new zza(Log.WARN);

    public zza ccu() {
        return warning;
    }

    public static final class zza {
        private final int priority;

        zza(int priority) {
            this.priority = priority;
        }

        public void ccc(String message, Object value) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
