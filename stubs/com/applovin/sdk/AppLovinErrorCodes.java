// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.sdk;

public final class AppLovinErrorCodes {
    public static final int NO_FILL = 204;

    private AppLovinErrorCodes() {
    }
}
