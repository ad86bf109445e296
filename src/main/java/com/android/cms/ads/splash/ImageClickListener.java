/*
 * Routes a tap on the splash image through the shared ClickInterceptor instead of acting at once.
 * onClick wraps this listener, the tapped view and a join point built from the class-wide static
 * part into a SplashBindTask. handleImageClick holds the click's effect: it sends the placement's
 * button value to the ad's onContentReady.
 */
package com.android.cms.ads.splash;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.SplashBindTask;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public class ImageClickListener implements android.view.View.OnClickListener {

    /**
     * The static initializer builds this once when the class loads, so it is already set when any
     * onClick reads it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final SplashImageAd adImage;
    ImageClickListener(SplashImageAd splashImageAd){
        this.adImage = splashImageAd;
    }


    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, v);
        ClickInterceptor.getInstance().hookClick(new SplashBindTask(new Object[]{this, v, clickJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleImageClick(ImageClickListener imageClickListener, View view, JoinPoint joinPoint) {
        // onContentReady stops a running countdown before it hands this value to onLinkClick.
        imageClickListener.adImage.onContentReady(imageClickListener.adImage.adData.placement.button);
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("", ImageClickListener.class);
        joinPoint = joinPointFactory.createStaticPart(StringDecoder.decode(""), joinPointFactory.createSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }
}
