/*
 * Click handler for the web-jump button that opens CPWebActivity with the text currently typed in
 * the debug screen's et_web_url field. It keeps the DebugActivity that created it, both to read
 * the field through that activity's view cache and as the context for the launch. onClick does not
 * run handleClick inline; it builds an AspectJ join point and passes ClickInterceptor a
 * ThirdActionRunner that holds this listener, the clicked view and that join point.
 */
package app.components;

import android.view.View;
import android.widget.EditText;

import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.ClickInterceptor;
import app.tracking.ThirdActionRunner;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.web.CPWebActivity;

public final class JumpWebListener implements View.OnClickListener {

    final DebugActivity debugActivity;
    /**
     * Static descriptor of this onClick as a method-execution join point. It is built once in the
     * static initializer and shared by every instance, so each click only creates the dynamic
     * JoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    JumpWebListener(DebugActivity debugActivity) {
        this.debugActivity = debugActivity;
    }

    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", JumpWebListener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$12", "android.view.View", "it", "", "void"),
                106
        );
    }

    /**
     * The field is read when the click happens, not when the listener is built, so the latest edit
     * is used. The text is passed on exactly as typed.
     */
    public static final void handleClick(JumpWebListener self, View it, JoinPoint joinPoint) {
        EditText et_web_url = (EditText) self.debugActivity.findCachedView(AppIds.ViewIds.et_web_url);
        Checks.checkNotNull(et_web_url, "et_web_url");
        CPWebActivity.launcher.open(
                self.debugActivity,
                et_web_url.getText().toString(),
                0,
                ""
        );
    }

    @Override
    public final void onClick(View v) {
        JumpWebListener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Packed in the same order as handleClick's parameters: listener, clicked view, join
        // point.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ThirdActionRunner viewTk1 = new ThirdActionRunner(args);
        clickInterceptor.hookClick(viewTk1.linkClosureAndJoinPoint(0x11010));
    }

}
