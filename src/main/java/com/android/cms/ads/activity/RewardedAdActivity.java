/*
 * Plays a rewarded video ad and reports the reward. Ad data arrives through the static
 * pendingAdData, and the ad unit, request and slot ids arrive as Intent extras. onCreate builds a
 * VideoCompanionAdView and starts the countdown, whose close button, through CloseClickListener,
 * calls requestReward and then finishes. Player listeners drive the countdown from the
 * videoCompleted and videoMuted flags and fire tracking URLs on exposure and on load. onDestroy
 * clears the pending data and dismisses the static reward listener, so each showing needs both
 * statics set again.
 */
package com.android.cms.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.cms.ads.view.CountdownView;
import com.android.cms.ads.view.ad.VideoCompanionAdView;

import java.util.Map;

import app.tracking.AdLoadListener;
import app.tracking.AdSettings2;
import app.tracking.AppContext2;
import app.tracking.AppLog2;
import app.tracking.EmptyAdListener;
import app.tracking.AdError2;
import app.tracking.LinkOpener;
import app.tracking.ReportEvent;
import app.tracking.Resources2;
import app.tracking.RewardAdManager;
import app.tracking.StringDecoder;
import app.tracking.UrlBuilder;
import app.tracking.UrlSender;

public class RewardedAdActivity extends Activity {

    private String slotId, adUnitId, requestId;
    private AdSettings2 adData;
    private VideoCompanionAdView videoView;
    /**
     * Static, so it is shared across instances and outlives any one activity; onDestroy dismisses
     * it and sets it to null.
     */
    private static RewardAdManager.RewardListener rewardListener;
    private CountdownView countdownView;
    private boolean videoMuted;
    private boolean videoCompleted;
    /**
     * Set when the player reports expand and sent with the reward request; it stays 0 if expand
     * never arrived.
     */
    private long startTimeMillis;

    /**
     * Hand-off slot read once in onCreate, so it must be set before the activity starts.
     */
    private static AdSettings2 pendingAdData;

    final void requestReward() {
        String adTagId = adUnitId;
        String sid = slotId;
        String sessionKey = AppContext2.sessionKey();
        String requestId = this.requestId;
        // adData is non-null here, since the CloseClickListener that leads here is only created
        // after onCreate finds data.
        String expireTime = adData.placement.expireTime;
        int resultCode = adData.placement.height;
        long expireFrom = startTimeMillis;
        ReportEvent params = ReportEvent.create(this, adTagId, sid, sessionKey, requestId, expireTime, resultCode, expireFrom);
        UrlSender.Callback2 callback = new UrlSender.Callback2() {
            @Override
            public void onStatus(int code) {
                // Any status reported for the reward URL is passed on as a reward failure; a
                // give-up does nothing.
                rewardListener.onRewardFailed();
            }

            @Override
            public void onGiveUp() {

            }
        };

        String url = UrlBuilder.build(StringDecoder.decode(""));
        // The request is queued with the report's fields as a map, and its outcome arrives on the
        // callback above.
        UrlSender.enqueueUrlWithParams(url, params.toMap(),callback);
    }
    private void updateCountdown() {
        // The countdown resumes only when the player has reported loaded and videoMuted is false.
        // Whenever videoMuted is true it pauses, and otherwise nothing changes. For example,
        // loaded with muted false resumes, while not loaded with muted false does nothing.
        if (videoCompleted && !videoMuted) {
            countdownView.resume();
        } else if (videoMuted) {
            countdownView.pause();
        }
    }

    private void bindListeners() {

        videoView.getVideoAdView().setAdListener(new EmptyAdListener() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                videoCompleted = true;
                updateCountdown();
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                finish();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                super.onVisibilityChanged(visible);

                AppLog2.logTagged(StringDecoder.decode(""), StringDecoder.decode("") + visible);
                // videoMuted mirrors the visible flag: true pauses the countdown through
                // updateCountdown, and false resumes it if the player has loaded.
                videoMuted = visible;
                updateCountdown();
            }

            @Override
            public void onExpand() {
                super.onExpand();
                startTimeMillis = System.currentTimeMillis();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Completion pauses the countdown whatever the flags are; a later visibility
                // change can still resume it through updateCountdown.
                countdownView.pause();
            }
        });

        videoView.setViewLoadListener(new AdLoadListener() {
            @Override
            public void onExposed() {

                // On exposure, every URL in clickUrls and then every template impression URL is
                // sent with no extra parameters; a null list is skipped.
                if (adData.placement.clickUrls != null) {
                    for (String surl : adData.placement.clickUrls) {
                        UrlSender.sendUrlWithParams(surl, (Map) null);
                    }
                }
                if (adData.placement.template != null && adData.placement.template.impressionUrls != null) {
                    for (String surl : adData.placement.template.impressionUrls) {
                        UrlSender.sendUrlWithParams(surl, (Map) null);
                    }
                }

            }

            @Override
            public void onClosed() {
                finish();
            }

            @Override
            public void onError(AdError2 errorCode, String s) {
                rewardListener.onRewardError(errorCode);
                finish();
            }

            @Override
            public void onLinkClick(String url) {
                // An empty link falls back to the template's landing URL. If the placement or
                // template is null, the empty URL is passed on unchanged.
                String uri = TextUtils.isEmpty(url) && adData.placement != null && adData.placement.template != null ? adData.placement.template.landingUrl : url;
                LinkOpener.openLink(uri, adData);
            }

            @Override
            public void onLoaded() {

                // On load, each URL in videoUrls is sent; a null placement or list sends nothing.
                if (adData.placement != null && adData.placement.videoUrls != null) {
                    for (String url : adData.placement.videoUrls) {
                        UrlSender.sendUrlWithParams(url, (Map) null);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(Resources2.LayoutRes2.__ads__activity_rewaredvideo);

        adUnitId = getIntent().getStringExtra(StringDecoder.decode(""));
        requestId = getIntent().getStringExtra(StringDecoder.decode(""));
        slotId = getIntent().getStringExtra(StringDecoder.decode(""));

        // Copied to an instance field so later callbacks still have the data after onDestroy
        // clears pendingAdData.
        adData = pendingAdData;

        FrameLayout videoContainer = (FrameLayout) findViewById(Resources2.IdRes2.videoContainer);
        countdownView = (CountdownView) findViewById(Resources2.IdRes2.countDownView);

        // Without data the activity closes, and the player, countdown and listeners are never set
        // up.
        if (adData == null) {
            finish();
        } else {
            videoView = new VideoCompanionAdView(getApplicationContext());
            videoView.setData(adData);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            videoContainer.addView(videoView, params);

            // Start the countdown; its close button requests the reward
            countdownView.start(adData.placement.template.duration, new CloseClickListener(this));
            // bindListeners reads videoView, so it must run after the view is created.
            bindListeners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the hand-off means that a re-created activity with no new data finishes at
        // once.
        pendingAdData = null;
        if (videoView != null) {
            videoView.destroy();
            videoView = null;
        }
        if (rewardListener != null) {
            rewardListener.dismiss();
            rewardListener = null;
        }
    }
}
