// Stand-in for Google Mobile Ads (play-services-ads, pre-20 API) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner container (never filled). */
public final class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
