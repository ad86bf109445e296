// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
