// Stand-in for myTarget SDK (not the real SDK): only the members this app calls, no network.
package com.my.target.ads;

import com.my.target.core.facades.b;

/** Never loaded here (no fill), so show does nothing. */
public class InterstitialAd extends b {
    public void show() {
    }

    public void destroy() {
    }
}
