package app.tracking;

import android.view.View;

/** A Unity banner request waiting in UnityAdsManager for the banner view of its placement. */
public interface ViewAd {

    /** The Unity placement of the banner. */
    String getPlacement();

    /** The banner view was loaded. */
    void bindView(View view);

    /** The banner failed to load (the message says why). */
    void loadAd(String message);
}
