/*
 * Handles a click on the bottom-bar pause icon. It only forwards a pause request to the
 * controller's listener. onClick builds a JoinPoint from the class-wide StaticPart and hands it,
 * inside a ShowInterstitialTask, to the ClickInterceptor.
 */
package com.android.cms.ads.view;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ShowInterstitialTask;
import app.tracking.StringDecoder;

public class PauseBottomClickListener implements View.OnClickListener {

    /**
     * Created once by the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MediaControllerView controller;

    static {
        initStaticPart();
    }

    PauseBottomClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("", PauseBottomClickListener.class);
        clickStaticPart = factory.createStaticPart(StringDecoder.decode(""),
                factory.createMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }

    /**
     * No icons change here. The display moves to the play icons only when something calls
     * setState, and nothing happens when no listener is set.
     */
    public static final void onClickBody(PauseBottomClickListener listener, View view, JoinPoint joinPoint) {
        listener.controller.notifyPause();
    }

    // The click is routed through the interceptor, which runs onClickBody.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickStaticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // Matches onClickBody's parameter order.
        Object[] args = {this, view, joinPoint};
        interceptor.aroundClick(new ShowInterstitialTask(args).linkClosureAndJoinPoint(69648));
    }
}
