// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;
    private boolean verboseLogging;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
