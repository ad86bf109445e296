// Stand-in for Flurry Ads (not the real SDK): only the members this app calls, no network.
package com.flurry.android.ads;

import android.view.View;

public class FlurryAdNativeAsset {
    private final String value;

    FlurryAdNativeAsset(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void loadAssetIntoView(View view) {
    }
}
