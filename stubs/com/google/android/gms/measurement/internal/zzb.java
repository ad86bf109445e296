// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** Ad exposure bookkeeping; records nothing beyond a log line. */
public class zzb {
    public static void cco(zzb owner, String adUnitId, long elapsedRealtimeMillis) {
        Log.d("FA", "ad exposure " + adUnitId + " at " + elapsedRealtimeMillis);
    }
}
