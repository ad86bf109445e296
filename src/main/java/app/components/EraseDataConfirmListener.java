/*
 * Handles the button of the erase-data dialog by logging an event through the activity. onClick
 * wraps the click, the dialog and the boxed button index into a join point inside a DialogAction
 * and passes it to ClickInterceptor. The logging itself sits in onClick_aroundBody0, which reaches
 * the activity through the EraseDataClickListener held in clickListener.
 */
package app.components;

import android.content.DialogInterface;

import app.tracking.ClickInterceptor;
import app.tracking.DialogAction;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;
import app.tracking.Unboxing;

public final class EraseDataConfirmListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    /**
     * Source of the activity used for logging; set once in the constructor.
     */
    final EraseDataClickListener clickListener;

    static {
        // Builds the static part before any instance exists, so onClick can always pass it to
        // makeJoinPoint.
        ajc$preClinit();
    }

    EraseDataConfirmListener(EraseDataClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), EraseDataConfirmListener.class);
        ajc$staticPart = factory.makeStaticPart(StringDecoder.decode(""),
                factory.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "",
                StringDecoder.decode("")), 139);
    }

    /**
     * Static, so the listener arrives as a parameter instead of through this.
     */
    public static final void onClick_aroundBody0(EraseDataConfirmListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        PrivacyImproveActivity.sendPrivacyEvent(listener.clickListener.activity, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface it, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, it, Unboxing.box(which));
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, it, Unboxing.box(which), joinPoint};
        interceptor.hookDialogClick(new DialogAction(args).linkClosureAndJoinPoint(69648));
    }
}
