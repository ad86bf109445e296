// Stand-in for Amazon Mobile Ads (not the real SDK): only the members this app calls, no network.
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner container; loadAd reports no fill. */
public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        return NoFill.report(this, listener);
    }

    public void destroy() {
        listener = null;
    }
}
