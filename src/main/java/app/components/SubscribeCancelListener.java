/*
 * Serves as the negative button of the confirm dialog that SubscribeToggleListener shows before
 * turning subscription off. One shared instance is made in the static initializer after
 * ajc$preClinit has built the static part. A click becomes a join point inside a DialogCancelTask
 * handed to ClickInterceptor. The body, onClick_aroundBody0 reached through ignoreClick, is empty,
 * so cancelling keeps the subscribe box checked as the toggle listener left it and leaves the
 * stored flag on.
 */
package app.components;

import android.content.DialogInterface;

import app.tracking.ClickInterceptor;
import app.tracking.DialogCancelTask;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;
import app.tracking.Unboxing;

public final class SubscribeCancelListener implements DialogInterface.OnClickListener {
    /**
     * Built once, before INSTANCE exists, and read on every click.
     */
    private static JoinPoint.StaticPart ajc$staticPart = null;
    public static final SubscribeCancelListener INSTANCE;

    static {
        ajc$preClinit();
        // Created after ajc$preClinit, so the shared instance never meets a null static part.
        INSTANCE = new SubscribeCancelListener();
    }

    SubscribeCancelListener() {
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), SubscribeCancelListener.class);
        ajc$staticPart = factory.makeStaticPart(StringDecoder.decode(""),
                factory.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "",
                StringDecoder.decode("")), 120);
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        interceptor.hookDialogClick(new DialogCancelTask(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Empty body, so cancelling leaves every preference and stored flag untouched.
     */
    public static final void onClick_aroundBody0(SubscribeCancelListener subscribeCancelListener, DialogInterface dialogInterface, int i, JoinPoint joinPoint) {
    }

    // Name the DialogCancelTask closure calls for the woven body.
    public static final void ignoreClick(SubscribeCancelListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        onClick_aroundBody0(listener, dialog, which, joinPoint);
    }
}
