// Stand-in for MoPub SDK (not the real SDK): only the members this app calls, no network.
package com.mopub.common;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
