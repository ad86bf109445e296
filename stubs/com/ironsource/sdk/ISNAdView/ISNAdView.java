// Stand-in for ironSource SDK (internal) (not the real SDK): only the members this app calls, no network.
package com.ironsource.sdk.ISNAdView;

import android.content.Context;
import android.widget.FrameLayout;

public class ISNAdView extends FrameLayout {
    public ISNAdView(Context context) {
        super(context);
    }
}
