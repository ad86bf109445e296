// Stand-in for AppLovin MAX (not the real SDK): only the members this app calls, no network.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
