/*
 * Handles a click on the controller's muted-audio icon by switching audio on. The listener is told
 * first and then the icons are swapped. onClick wraps the click in a JoinPoint and hands it to the
 * ClickInterceptor, while onClickBody holds the work itself. The static JoinPoint.StaticPart is
 * built once, when the class loads.
 */
package com.android.cms.ads.view;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.InterstitialBindTask;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public class AudioOffClickListener implements View.OnClickListener {

    /**
     * Filled in by the static initializer before any instance exists, and shared by every instance
     * when it builds a join point.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MediaControllerView controller;

    static {
        initStaticPart();
    }

    AudioOffClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("", AudioOffClickListener.class);
        clickStaticPart = factory.createStaticPart(StringDecoder.decode(""),
                factory.createMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }

    /**
     * The listener is told before setAudio(true) swaps the icons; with no listener set, the icons
     * still change to the audio-on pair.
     */
    public static final void onClickBody(AudioOffClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.controller.listener != null) {
            listener.controller.listener.onAudioChanged(true);
        }
        listener.controller.setAudio(true);
    }

    // The click is routed through the interceptor, which runs onClickBody.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickStaticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // The array order matches the parameters of onClickBody: listener, view, join point.
        Object[] args = {this, view, joinPoint};
        interceptor.aroundClick(new InterstitialBindTask(args).linkClosureAndJoinPoint(69648));
    }
}
