// Stand-in for Unity Ads 3 (not the real SDK): only the members this app calls, no network.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Never fills: a banner load reports an error. */
public final class UnityBanners {
    private static IUnityBannerListener bannerListener;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void loadBanner(Activity activity, final String placementId) {
        final IUnityBannerListener target = bannerListener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUnityBannerError("Banner placement " + placementId + " has no fill");
            }
        });
    }
}
