// Stand-in for Facebook Audience Network (not the real SDK): only the members this app calls, no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** An empty banner container; loadAd reports no fill. */
public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, adListener);
    }

    public void disableAutoRefresh() {
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
