/*
 * Click listener for the loading view. onClick wraps each tap in an AspectJ join point and passes
 * it, together with this listener and the view, to ClickInterceptor. Its onClickAdvice has an
 * empty body, so a tap on the loading view has no action of its own, and one shared INSTANCE
 * serves every activity.
 */
package app.components;

import android.view.View;

import app.tracking.ActivityActionBinding;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class EventRewardActivity$LoadingClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    public static final EventRewardActivity$LoadingClickListener INSTANCE;

    static {
        initJoinPoint();
        INSTANCE = new EventRewardActivity$LoadingClickListener();
    }

    private static void initJoinPoint() {JoinPointFactory factory = new JoinPointFactory("EventRewardActivity.kt", EventRewardActivity$LoadingClickListener.class);ajc$tjp_0 = factory.makeExecution("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.EventRewardActivity$initView$2", "android.view.View", "it", "", "void"), 147);
    }

    EventRewardActivity$LoadingClickListener(){}

    @Override
    public final void onClick(View v) {JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this, v);ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();Object[] closureArgs = new Object[]{this,v, joinPoint};clickInterceptor.hookClick(new ActivityActionBinding(closureArgs).linkClosureAndJoinPoint(69648));}

    public static final void onClickAdvice(EventRewardActivity$LoadingClickListener loadingClickListener, View view, JoinPoint joinPoint) {}
}
