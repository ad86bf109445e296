package app.tracking;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;

/**
 * Button listener of the debug prompt dialog (written top-level under its compiled name, as
 * DialogClickTask names it). Its click only closes the prompt.
 */
public final class PromptDialog$1$1$1 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("PromptDialog.java", PromptDialog$1$1$1.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick",
                "app.tracking.PromptDialog$1$1$1", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    public static final void onClickBody(PromptDialog$1$1$1 listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        dialog.dismiss();
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new DialogClickTask(args).linkClosureAndJoinPoint(69648));
    }
}
