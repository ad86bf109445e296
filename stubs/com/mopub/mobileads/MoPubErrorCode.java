// Stand-in for MoPub SDK (not the real SDK): only the members this app calls, no network.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL("No ads found.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
