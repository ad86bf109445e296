/*
 * Handles clicks on the splash skip button. onClick wraps the listener, the view and a join point
 * built from the static part into a SplashCounterTask and hands it to the shared ClickInterceptor.
 * onSkipClick tells the owning SplashCounterMaterial to notify its finish listener and records an
 * event under an activation key.
 */
package com.dorvitec.business.func.material.enterskip;

import android.view.View;

import app.tracking.ActivationKeys;
import app.tracking.AppHost;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.SplashCounterTask;
import app.tracking.StringDecoder;

public final class SkipClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
        ClickInterceptor.getInstance().hookClick(new SplashCounterTask(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The screen whose finish listener a skip triggers; set once by the constructor.
     */
    final SplashCounterMaterial owner;

    SkipClickListener(SplashCounterMaterial owner) {
        this.owner = owner;
    }

    public static final void onSkipClick(SkipClickListener listener, View view, JoinPoint joinPoint) {
        SplashCounterMaterial.notifyFinishStatic(listener.owner);
        AppHost.Companion.getEventSink().recordEvent(ActivationKeys.INSTANCE.getKeyCot());
    }

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block, so the static part is ready before any click builds a join
     * point from it.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), SkipClickListener.class);
        joinPointStaticPart = factory.makeStaticPart(StringDecoder.decode(""),
                factory.makeMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 148);
    }
}
