/*
 * Launches the portrait interstitial screen. The int id is put in the Intent, and the ad view, the
 * ad and the listener are passed through static fields inherited from InterstitialActivityBase.
 */
package com.android.cms.ads.activity;

import android.content.Context;
import android.content.Intent;

import com.android.cms.ads.view.ad.AdView;

import app.tracking.AdController;
import app.tracking.InterstitialActivityBase;
import app.tracking.InterstitialAd3;
import app.tracking.StringDecoder;

public class PortraitInterstitialActivity extends InterstitialActivityBase {

    public static void start(Context context, int id, AdView adView, InterstitialAd3 interstitialAd, AdController.AdControllerListener listener) {

        Intent starter = new Intent(context, PortraitInterstitialActivity.class);
        starter.putExtra(StringDecoder.decode(""), id);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);

        // Static hand-off shared by all launches: a new call before the activity reads these
        // replaces the earlier ad's view, ad and listener.
        PortraitInterstitialActivity.adView = adView;
        PortraitInterstitialActivity.listener = listener;
        PortraitInterstitialActivity.interstitialAd = interstitialAd;
    }
}
