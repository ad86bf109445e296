/*
 * Handles a click on the collapse-fullscreen icon by leaving fullscreen. The listener is told,
 * then the icon pair is switched. onClick creates a JoinPoint from the StaticPart built at class
 * load and hands it, wrapped in a BannerBindTask, to the ClickInterceptor singleton. onClickBody
 * is the static method holding the actual work.
 */
package com.android.cms.ads.view;

import android.view.View;

import app.tracking.BannerBindTask;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public class CollapseClickListener implements View.OnClickListener {

    /**
     * Built by initStaticPart when the class loads; every click reuses it.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MediaControllerView controller;

    static {
        initStaticPart();
    }

    CollapseClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("", CollapseClickListener.class);
        clickStaticPart = factory.createStaticPart(StringDecoder.decode(""),
                factory.createMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }

    /**
     * The listener is called even when setFullscreen(false) changes nothing, since that method
     * returns early while fullscreenIconsEnabled is false.
     */
    public static final void onClickBody(CollapseClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.controller.listener != null) {
            listener.controller.listener.onFullscreenChanged(false);
        }
        listener.controller.setFullscreen(false);
    }

    // The click is routed through the interceptor, which runs onClickBody.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickStaticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // Order mirrors onClickBody's parameters: listener, view, join point.
        Object[] args = {this, view, joinPoint};
        interceptor.aroundClick(new BannerBindTask(args).linkClosureAndJoinPoint(69648));
    }
}
