/*
 * Callbacks for an ad view being dismissed or changing visibility.
 */
package app.tracking;

import com.android.cms.ads.view.ad.AdView;

public interface AdViewListener {
    void onAdDismissed();
    void onAdVisibility(AdView view, boolean visible);
}
