// Stand-in for Flurry Ads (not the real SDK): only the members this app calls, no network.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER, CLICK
}
