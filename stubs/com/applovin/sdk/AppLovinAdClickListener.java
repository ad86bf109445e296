// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
