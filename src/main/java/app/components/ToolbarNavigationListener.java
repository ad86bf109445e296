/*
 * Closes PrivacyImproveActivity when the toolbar's navigation button is clicked. setupToolbar
 * creates one of these for each toolbar it inserts and passes in the activity. onClick wraps the
 * view as a join point inside a ViewClickHookTask and hands it to ClickInterceptor through
 * hookClick, not hookDialogClick. The finishing call sits in onClick_aroundBody0, which
 * closeActivity reaches.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;
import app.tracking.ViewClickHookTask;

public final class ToolbarNavigationListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    /**
     * The activity to finish; set once in the constructor.
     */
    final PrivacyImproveActivity activity;

    static {
        // Runs before any instance exists, so onClick always has a static part to pass.
        ajc$preClinit();
    }

    ToolbarNavigationListener(PrivacyImproveActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), ToolbarNavigationListener.class);
        ajc$staticPart = factory.makeStaticPart(StringDecoder.decode(""),
                factory.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 42);
    }

    public static final void onClick_aroundBody0(ToolbarNavigationListener listener, View view, JoinPoint joinPoint) {
        // Ends the activity; nothing is saved here first.
        listener.activity.finish();
    }

    // Name the ViewClickHookTask closure calls for the woven body.
    public static final void closeActivity(ToolbarNavigationListener listener, View view, JoinPoint joinPoint) {
        onClick_aroundBody0(listener, view, joinPoint);
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, v);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, v, joinPoint};
        interceptor.hookClick(new ViewClickHookTask(args).linkClosureAndJoinPoint(69648));
    }
}
