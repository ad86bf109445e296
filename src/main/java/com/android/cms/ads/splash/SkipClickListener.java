/*
 * Handles taps on the splash skip button the same way as the image listener. onClick hands this
 * listener, the view and a join point to ClickInterceptor inside a SplashCoverBindTask.
 * handleSkipClick holds the effect and ends the splash through finish.
 */
package com.android.cms.ads.splash;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.SplashCoverBindTask;
import app.tracking.StringDecoder;

public class SkipClickListener implements android.view.View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * The splash that owns the skip button; addSkipButton passes it in when it attaches this
     * listener.
     */
    final SplashAdBase adBase;
    SkipClickListener(SplashAdBase base){

        this.adBase = base;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, v);
        ClickInterceptor.getInstance().hookClick(new SplashCoverBindTask(new Object[]{this, v, clickJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleSkipClick(SkipClickListener skipClickListener, View view, JoinPoint joinPoint) {
        // finish cancels any countdown and tells the dismiss listener, if one was set.
        skipClickListener.adBase.finish();
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("", SkipClickListener.class);
        joinPoint = joinPointFactory.createStaticPart(StringDecoder.decode(""), joinPointFactory.createSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }
}
