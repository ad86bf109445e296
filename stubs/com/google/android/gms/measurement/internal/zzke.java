// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** Upload service; there is no measurement backend, so uploads are only logged. */
public class zzke {
    public static void ccc(zzke service, zzkj params) {
        Log.d("FA", "upload skipped: no measurement backend");
    }

    public void ccc() {
    }
}
