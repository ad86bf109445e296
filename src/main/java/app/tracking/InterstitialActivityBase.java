/*
 * Shows an interstitial ad full screen from an ad view, listener and ad that the subclass's
 * start() puts in static fields. onCreate moves them into instance fields and clears the statics,
 * so each hand-off is used by one activity. The close button only finishes the activity. onDestroy
 * then tells the listener and destroys the ad.
 */
package app.tracking;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.cms.ads.view.ad.AdView;

/**
 * Full-screen host of an own-network interstitial: shows the ad view handed over by start() of the
 * portrait/landscape subclass, with a close button; closing tells the listener and releases the ad.
 */
public abstract class InterstitialActivityBase extends Activity {

    protected static AdView adView;
    protected static AdController.AdControllerListener listener;
    protected static InterstitialAd3 interstitialAd;

    private AdView shownView;
    private AdController.AdControllerListener shownListener;
    private InterstitialAd3 shownAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shownView = adView;
        shownListener = listener;
        shownAd = interstitialAd;
        // Clearing the statics means a recreated activity, e.g. after rotation, finds no view and
        // finishes at once.
        adView = null;
        listener = null;
        interstitialAd = null;

        if (shownView == null) {
            finish();
            return;
        }
        if (shownAd != null) {
            shownAd.setActivity(this);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A view may have only one parent, so adding it while still attached elsewhere would
        // throw.
        if (shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(shownView, adParams);

        TextView close = new TextView(this);
        close.setText("\u00d7");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back presses and this button both end in onDestroy, where the listener is told
                // and the ad released.
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shownListener != null) {
            shownListener.onClosed();
            // Nulling the fields makes the close callback and the release happen only once.
            shownListener = null;
        }
        if (shownAd != null) {
            // The activity reference is cleared before destroy so the ad no longer points at this
            // finishing activity.
            shownAd.setActivity(null);
            shownAd.destroy();
            shownAd = null;
        }
        shownView = null;
    }
}
