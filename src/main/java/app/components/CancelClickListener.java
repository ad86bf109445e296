/*
 * Cancel button of the token editor that ShowTokenDialogClickListener opens. A click becomes a
 * join point and an args array (listener, dialog, boxed which, join point), wrapped in a
 * ConfirmDialogClickAction for ClickInterceptor. The effect, closing the dialog, is in the static
 * dismissDialog, which onClick never calls directly. Nothing typed in the editor is saved.
 */
package app.components;

import android.content.DialogInterface;
import app.tracking.ClickInterceptor;
import app.tracking.ConfirmDialogClickAction;
import app.tracking.JoinPointFactory;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;

/** Cancel button of the token editor: closes it without saving. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Built once by the static initializer, and every click's join point reuses it.
     */
    private static JoinPoint.StaticPart ajc$staticPart = null;

    static {
        ajc$preClinit();
    }

    public CancelClickListener() {
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("CancelClickListener.java", CancelClickListener.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.components.CancelClickListener", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    /**
     * Does the same for any button index and ignores which and the join point.
     */
    public static final void dismissDialog(CancelClickListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        dialog.dismiss();
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new ConfirmDialogClickAction(args).linkClosureAndJoinPoint(69648));
    }
}
