// Stand-in for MoPub SDK (not the real SDK): only the members this app calls, no network.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
