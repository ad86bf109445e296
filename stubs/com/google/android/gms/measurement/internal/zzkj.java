// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.measurement.internal;

/** Upload parameters; nothing is uploaded here. */
public class zzkj {
}
