// Stand-in for MoPub SDK (not the real SDK): only the members this app calls, no network.
package com.mopub.common.logging;

public final class MoPubLog {
    private MoPubLog() {
    }

    public enum LogLevel {
        DEBUG, INFO, NONE
    }
}
