/*
 * Handles taps on the close button of the house page. onClick packs the listener, the view and a
 * join point, built from the signature prepared in the class initializer, into a DialogClickTask3
 * for the shared ClickInterceptor. onCloseClick takes those same values and finishes the owning
 * activity.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.DialogClickTask3;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class HouseCloseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointSig = null;
    /**
     * Owning page, set by the constructor and closed by onCloseClick.
     */
    final HouseActivity houseActivity;

    private static void initJoinPoints() {
        JoinPointFactory factory;
        joinPointSig = (factory = new JoinPointFactory("CPHouseActivity.kt", HouseCloseClickListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.house.CPHouseActivity$initListeners$4",
                "android.view.View", "it", "", "void"), 86);
    }

    static {
        initJoinPoints();
    }

    /**
     * 关闭按钮点击监听器，关闭 HouseActivity。
     */
    HouseCloseClickListener(HouseActivity houseActivity) {
        this.houseActivity = houseActivity;
    }

    /**
     * finish on HouseActivity plays the exit animation before the activity actually closes.
     */
    public static final void onCloseClick(HouseCloseClickListener listener, View it, JoinPoint joinPoint) {
        listener.houseActivity.finish();
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPointCall = JoinPointFactory.makeJoinPoint(joinPointSig, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, view, joinPointCall};
        interceptor.hookClick(new DialogClickTask3(args).linkClosureAndJoinPoint(69648));
    }
}
