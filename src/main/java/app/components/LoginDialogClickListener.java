/*
 * Handles the confirm button of the settings screen's dialog. A click is not acted on here: it is
 * wrapped together with an AspectJ join point describing it and handed to ClickInterceptor.
 * handleLoginClick holds the action itself, which forwards to the owning SettingsActivity's login.
 * The join point's static part is built once in the static initializer, before any click can
 * arrive.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.LoginDialogClickAction;

public final class LoginDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Activity whose login the action forwards to; set once by the constructor.
     */
    final SettingsActivity $anchor;

    static {
        initJoinPoints();
    }

    LoginDialogClickListener(SettingsActivity settingsActivity) {
        this.$anchor = settingsActivity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPSettingsActivity.kt", LoginDialogClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPSettingsActivity$showCommonDialog$1", "android.view.View", "it", "", "void"), 264);
    }

    @Override
    public final void onClick(View it) {
        // Hands the click to the interceptor together with its join point
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, it);
        // The action receives this listener, the clicked view and the join point in that order in
        // its argument array.
        ClickInterceptor.getInstance().hookClick(new LoginDialogClickAction(new Object[]{this, it, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only anchorX is used; view and jp are ignored.
     */
    public static final void handleLoginClick(LoginDialogClickListener anchorX, View view, JoinPoint jp) {
        SettingsActivity.access$login(anchorX.$anchor);
    }
}
