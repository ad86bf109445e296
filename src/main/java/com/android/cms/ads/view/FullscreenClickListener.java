/*
 * Handles a click on the fullscreen icon by entering fullscreen. The listener hears of it first,
 * and then the icons change. onClick wraps the click in a JoinPoint from the class-wide StaticPart
 * and hands it, inside a NativeBindTask, to the ClickInterceptor. onClickBody is where the
 * controller is actually updated.
 */
package com.android.cms.ads.view;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.NativeBindTask;
import app.tracking.StringDecoder;

public class FullscreenClickListener implements View.OnClickListener {

    /**
     * Set once in the static initializer, before any instance is created, and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MediaControllerView controller;

    static {
        initStaticPart();
    }

    FullscreenClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("", FullscreenClickListener.class);
        clickStaticPart = factory.createStaticPart(StringDecoder.decode(""),
                factory.createMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }

    /**
     * Notifies before updating: a null listener is skipped, and setFullscreen(true) then hides the
     * fullscreen icon and shows the collapse icon.
     */
    public static final void onClickBody(FullscreenClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.controller.listener != null) {
            listener.controller.listener.onFullscreenChanged(true);
        }
        listener.controller.setFullscreen(true);
    }

    // The click is routed through the interceptor, which runs onClickBody.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickStaticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // Packed in the same order as onClickBody's parameters.
        Object[] args = {this, view, joinPoint};
        interceptor.aroundClick(new NativeBindTask(args).linkClosureAndJoinPoint(69648));
    }
}
