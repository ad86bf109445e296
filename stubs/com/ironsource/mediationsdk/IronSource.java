// Stand-in for ironSource SDK (not the real SDK): only the members this app calls, no network.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

/** Never fills: a rewarded video or interstitial load reports "no ads", nothing is ever available, show reports a show failure. */
public final class IronSource {
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    /**
     * The body is empty, so the app key and ad units are ignored, whereas ironSource uses them to
     * start its SDK.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        final ISDemandOnlyRewardedVideoListener target = rewardedVideoListener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdLoadFailed(instanceId, noAds());
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return false;
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final ISDemandOnlyRewardedVideoListener target = rewardedVideoListener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdShowFailed(instanceId, noAds());
            }
        });
    }

    private static ISDemandOnlyInterstitialListener interstitialListener;

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        final ISDemandOnlyInterstitialListener target = interstitialListener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onInterstitialAdLoadFailed(instanceId, noAds());
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return false;
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final ISDemandOnlyInterstitialListener target = interstitialListener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onInterstitialAdShowFailed(instanceId, noAds());
            }
        });
    }

    private static IronSourceError noAds() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER
    }
}
