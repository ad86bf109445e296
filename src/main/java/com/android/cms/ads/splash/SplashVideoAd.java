/*
 * Video splash built on a VideoAdView. render resolves the video URL, wires the load and player
 * listeners, gives the view its data and adds it full-screen. Overlays and exposure wait for the
 * view's onReady callback. No countdown timer runs; the splash closes through the skip button or
 * the player's onExpand event. VolumeClickListener flips the shared volumeEnabled flag.
 */
package com.android.cms.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.cms.ads.view.ad.VideoAdView;

import app.tracking.AdError2;
import app.tracking.AdLoadListener;
import app.tracking.AppLog2;
import app.tracking.EmptyAdListener;
import app.tracking.MediaLoader;
import app.tracking.Resources2;

public class SplashVideoAd extends SplashAdBase {

    /**
     * Created in the constructor, so it is non-null unless something reassigns it.
     */
    VideoAdView videoAdView;
    /**
     * False until the first volume tap; holds the last value passed to setVolumeEnable.
     */
    boolean volumeEnabled;

    public SplashVideoAd(@NonNull Context context) {
        super(context);
        videoAdView = new VideoAdView(getContext());

    }

    /**
     * Being private, this does not replace the base class's label method; it adds the volume
     * toggle in the bottom-right corner, padded by the base margin.
     */
    private void addAdLabel() {
        View root = LayoutInflater.from(context)
                .inflate(Resources2.LayoutRes2.__ads__splash_volume_button, null);
        ImageView openVolume = root.findViewById(Resources2.IdRes2.open_volume);
        ImageView closeVolume = root.findViewById(Resources2.IdRes2.close_volume);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.END | Gravity.BOTTOM;
        root.setPadding(margin, margin, margin, margin);
        addView(root, params);

        root.setOnClickListener(new VolumeClickListener(this,openVolume,closeVolume));
    }

    @Override
    public void render() {
        String videoUrl = MediaLoader.load(adData.placement.template.videoUrl);
        // An empty result reports an error and returns before anything is added to the view.
        if (TextUtils.isEmpty(videoUrl)) {
            reportError(AdError2.ERROR_RENDER_SPLASH_VIDEO_ERROR);
            return;
        }
        // Written back into the ad data so that videoAdView.setData below receives the loaded
        // value.
        adData.placement.template.videoUrl = videoUrl;
        videoAdView.setViewLoadListener(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onContentReady(String url) {
                // Detaches the player's pre-draw listener, then uses the base handling, which
                // stops any countdown and opens the link.
                videoAdView.removePreDrawListener();
                SplashVideoAd.this.onContentReady(url);
            }

            @Override
            public void onErrorWithMessage(AdError2 error, String message) {
                reportErrorWithMessage(error,message);
            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onReady() {
                // Adds the base label and skip button (the video countdown only sets fixed text),
                // then the volume toggle, so the splash shows both overlays.
                SplashVideoAd.this.removePreDrawListener();
                addAdLabel();
                onExposed();
            }
        });

        videoAdView.addPlayerListener(new EmptyAdListener() {

            @Override
            public void onMessage(String msg) {
                reportError(AdError2.ERROR_RENDER_VIDEO_UI_LOAD_VIDEO_CONTENR_ERROR);
            }

            @Override
            public void onExpand() {
                // The player's expand event closes the splash through the same finish path as the
                // skip button.
                finish();
            }
        });



        videoAdView.setData(adData);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        videoParams.gravity = Gravity.END | Gravity.TOP;
        addView(videoAdView, videoParams);
        applySkipDelay(adData.placement.skipDelay);
    }


    @Override
    public void destroy() {
        super.destroy();
        if (videoAdView != null) {
            // A failure in the player's teardown is logged so this destroy still returns normally.
            try {
                videoAdView.destroy();
            } catch (Throwable e) {
                AppLog2.logError(e);
            }
        }
    }

    public VideoAdView getVideoAdView() {
        // When the field is null, a fresh view is returned without being stored, so it is not the
        // one shown on screen.
        if (videoAdView == null) {
            return new VideoAdView(getContext());
        }
        return videoAdView;
    }
}
