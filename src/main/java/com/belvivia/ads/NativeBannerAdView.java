/*
 * Banner native ad using the 320x50 layout. After the base binding it shows either the rating or
 * the detail text, never both, depending on whether duration is positive.
 */
package com.belvivia.ads;

import android.content.Context;
import android.view.View;

import app.tracking.Resources2.LayoutRes2;

public class NativeBannerAdView extends NativeAdView {
    public NativeBannerAdView(Context context) {
        super(context);
    }

    @Override
    protected void bindContent() {
        super.bindContent();
        if (adData.placement.duration > 0) {
            ratingView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
        } else {
            ratingView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int removePreDrawListener() {
        return LayoutRes2.__ads__native_320x50;
    }
}
