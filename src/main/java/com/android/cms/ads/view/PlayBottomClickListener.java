/*
 * Handles a click on the bottom-bar play icon by forwarding a play request to the controller's
 * listener. onClick turns the click into a JoinPoint from the class-wide StaticPart and hands it,
 * inside a ShowBannerTask, to the ClickInterceptor.
 */
package com.android.cms.ads.view;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ShowBannerTask;
import app.tracking.StringDecoder;

public class PlayBottomClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer before any instance exists.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MediaControllerView controller;

    static {
        initStaticPart();
    }

    PlayBottomClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("", PlayBottomClickListener.class);
        clickStaticPart = factory.createStaticPart(StringDecoder.decode(""),
                factory.createMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }

    /**
     * Only notifies the listener. The switch to the pause icons needs a setState(PLAYING) call,
     * and a null listener means nothing happens.
     */
    public static final void onClickBody(PlayBottomClickListener listener, View view, JoinPoint joinPoint) {
        listener.controller.notifyPlay();
    }

    // The click is routed through the interceptor, which runs onClickBody.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickStaticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // Same order as onClickBody's parameters: listener, view, join point.
        Object[] args = {this, view, joinPoint};
        interceptor.aroundClick(new ShowBannerTask(args).linkClosureAndJoinPoint(69648));
    }
}
