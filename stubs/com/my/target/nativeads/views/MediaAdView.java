// Stand-in for myTarget SDK (not the real SDK): only the members this app calls, no network.
package com.my.target.nativeads.views;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }
}
