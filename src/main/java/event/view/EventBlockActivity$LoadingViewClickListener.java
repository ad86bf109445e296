/*
 * Gives the loading view a click listener whose body is empty, so a tap there only makes the
 * ClickInterceptor call through a binding.
 */
package event.view;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.PanelActionBinding;

public final class EventBlockActivity$LoadingViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * One shared instance is enough because the listener holds no per-activity state.
     */
    public static final EventBlockActivity$LoadingViewClickListener INSTANCE = new EventBlockActivity$LoadingViewClickListener();

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("EventBlockActivity.kt", EventBlockActivity$LoadingViewClickListener.class);
        joinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.EventBlockActivity$initListener$1", "android.view.View", "it", "", "void"), 87);
    }

    EventBlockActivity$LoadingViewClickListener() {
    }

    @Override
    public final void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        ClickInterceptor.getInstance().hookClick(new PanelActionBinding(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    static {
        initJoinPoints();
    }

    /**
     * Does nothing. Having a listener makes the loading view clickable, so it takes its own
     * touches.
     */
    public static final void onClickBody(EventBlockActivity$LoadingViewClickListener listener, View view, JoinPoint joinPoint2) {
    }
}
