// Stand-in for Google Mobile Ads AdMob adapter (not the real SDK): only the members this app calls, no network.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
