// Stand-in for Flurry Ads (not the real SDK): only the members this app calls, no network.
package com.flurry.android.ads;

public class FlurryAdTargeting {
    private boolean enableTestAds;

    public void setEnableTestAds(boolean enableTestAds) {
        this.enableTestAds = enableTestAds;
    }
}
