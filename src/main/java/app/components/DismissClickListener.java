/*
 * Debug dialog button whose only effect is closing that dialog. A click is turned into a join
 * point and an args array (listener, dialog, boxed which, join point), wrapped in a
 * DialogClickAction for ClickInterceptor. The dismissal itself is in the static dismissDialog
 * rather than in onClick.
 */
package app.components;

import android.content.DialogInterface;
import app.tracking.ClickInterceptor;
import app.tracking.DialogClickAction;
import app.tracking.JoinPointFactory;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;

/** Debug dialog button that only closes the dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once by the static initializer when the class loads, then shared by every click's join
     * point.
     */
    private static JoinPoint.StaticPart ajc$staticPart = null;

    static {
        ajc$preClinit();
    }

    public DismissClickListener() {
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("DismissClickListener.java", DismissClickListener.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.components.DismissClickListener", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    /**
     * Does the same for any button index, and neither which nor the join point is used.
     */
    public static final void dismissDialog(DismissClickListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        dialog.dismiss();
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new DialogClickAction(args).linkClosureAndJoinPoint(69648));
    }
}
