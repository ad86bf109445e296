/*
 * Toggles the video splash's sound. onClick hands this listener, the view and a join point built
 * from the class-wide static part to ClickInterceptor inside a VolumeClickClosure. toggleVolume
 * holds the effect: it flips the video ad's volumeEnabled flag, calls setVolumeEnable on its
 * player and swaps which of the two icons is shown.
 */
package com.android.cms.ads.splash;

import android.view.View;
import android.widget.ImageView;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;
import app.tracking.VolumeClickClosure;

public class VolumeClickListener implements android.view.View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * toggleVolume shows this icon while the sound is off, and closeVolume while it is on.
     */
    final ImageView openVolume;

    final ImageView closeVolume;

    /**
     * Supplies both the volumeEnabled flag and the player that toggleVolume changes.
     */
    final SplashVideoAd videoAd;

    VolumeClickListener(SplashVideoAd videoAd, ImageView openVolume,ImageView closeVolume){
        this.videoAd=videoAd;
        this.openVolume=openVolume;
        this.closeVolume=closeVolume;

    }


    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, v);
        ClickInterceptor.getInstance().hookClick(new VolumeClickClosure(new Object[]{this, v, clickJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void toggleVolume(VolumeClickListener volumeClickListener, View view, JoinPoint joinPoint) {
        // The flag, the player and the icons change together. When the sound is on, openVolume is
        // shown, the player is muted and false is stored; when it is off, the reverse happens.
        // Because the flag starts false, the first tap turns sound on and shows closeVolume.
        if (volumeClickListener.videoAd.volumeEnabled) {
            volumeClickListener.openVolume.setVisibility(View.VISIBLE);
            volumeClickListener.closeVolume.setVisibility(View.GONE);
            volumeClickListener.videoAd.videoAdView.setVolumeEnable(false);
            volumeClickListener.videoAd.volumeEnabled = false;
        } else {
            volumeClickListener.closeVolume.setVisibility(View.VISIBLE);
            volumeClickListener.openVolume.setVisibility(View.GONE);
            volumeClickListener.videoAd.videoAdView.setVolumeEnable(true);
            volumeClickListener.videoAd.volumeEnabled = true;
        }
    }

    static {
        // Runs once at class load, so the join point exists before any click.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("", VolumeClickListener.class);
        joinPoint = joinPointFactory.createStaticPart(StringDecoder.decode(""), joinPointFactory.createSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }
}
