// Stand-in for Flurry Ads (not the real SDK): only the members this app calls, no network.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Never fills: fetchAd reports a FETCH error with the no-fill code; there are no assets. */
public class FlurryAdNative {
    static final int NO_FILL_ERROR_CODE = 20;

    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpaceName) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
    }

    public void fetchAd() {
        final FlurryAdNativeListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, NO_FILL_ERROR_CODE);
            }
        });
    }

    public FlurryAdNativeAsset getAsset(String assetName) {
        return null;
    }

    public void setTrackingView(View view) {
    }

    public void removeTrackingView() {
    }

    public void destroy() {
        listener = null;
    }
}
