// Stand-in for Facebook Audience Network (not the real SDK): only the members this app calls, no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Never fills: loadAd reports no fill, so there are no assets (all null). */
public class NativeAd extends NativeAdBase {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdChoicesLinkUrl() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView) {
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
