/*
 * Handles the close button of a rewarded ad. A click is wrapped as an AspectJ join point that
 * carries this listener and the clicked view, and is handed to the shared ClickInterceptor. The
 * close action itself is in onClickAdvice, which asks the owning RewardedAdActivity to request the
 * reward and then closes it.
 */
package com.android.cms.ads.activity;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.ClosureJoinPoint;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public class CloseClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and read by the static onClickAdvice through the listener it
     * receives.
     */
    final RewardedAdActivity activity;

    /**
     * Built once by the static initializer and shared by every click on every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;



    CloseClickListener(RewardedAdActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {

        JoinPointFactory factory = new JoinPointFactory("", CloseClickListener.class);
        joinPoint = factory.makeStaticPart(StringDecoder.decode(""), factory.makeMethodSig(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")),0);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(final View v) {

        JoinPoint thisJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, CloseClickListener.this,
                this, v);
        ClickInterceptor clickinterceptor = ClickInterceptor.getInstance();
        Object[] argsput = {CloseClickListener.this, v, thisJoinPoint};

        // onClick does not request the reward itself. The argument array follows the parameter
        // order of onClickAdvice: listener, view, join point.
        clickinterceptor.hookClick(new ClosureJoinPoint(argsput).linkClosureAndJoinPoint(69648));

    }

    /**
     * The reward request is queued before the activity finishes; the activity's onDestroy then
     * dismisses and clears its static reward listener.
     */
    public static final void onClickAdvice(final CloseClickListener clickListener, final View view, final JoinPoint joinPoint) {
        // Call Reward callback
        clickListener.activity.requestReward();

        // Close window
        clickListener.activity.finish();

    }
}
