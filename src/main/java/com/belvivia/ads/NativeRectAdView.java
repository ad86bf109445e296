/*
 * Rectangle native ad that inflates the 300x250 layout and keeps the base binding unchanged.
 */
package com.belvivia.ads;

import android.content.Context;

import app.tracking.Resources2.LayoutRes2;

public class NativeRectAdView extends NativeAdView {
    public NativeRectAdView(Context context) {
        super(context);
    }

    @Override
    protected int removePreDrawListener() {
        return LayoutRes2.__ads__native_300x250;
    }
}
