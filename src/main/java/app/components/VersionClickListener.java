/*
 * Handles clicks on the settings screen's version row. Each click is wrapped with an AspectJ join
 * point describing it and handed to ClickInterceptor's hookClick, and handleVersionClick is the
 * action side. The join point's static part is built once when the class loads.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.TapAdvice;

public final class VersionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Single shared instance that SettingsActivity attaches to the version row; it keeps no
     * per-instance state.
     */
    public static final VersionClickListener INSTANCE = new VersionClickListener();

    VersionClickListener() {
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPSettingsActivity.kt", VersionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPSettingsActivity$initListeners$2", "android.view.View", "it", "", "void"), 119);
    }

    @Override
    public final void onClick(View it) {
        // Hands the click to the interceptor together with its join point
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, it);
        // The action receives this listener, the clicked view and the join point in that order.
        ClickInterceptor.getInstance().hookClick(new TapAdvice(new Object[]{this, it, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleVersionClick(VersionClickListener anchorX, View view, JoinPoint jp) {
    }
}
