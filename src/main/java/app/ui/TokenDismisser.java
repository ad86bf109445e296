/*
 * Handles a dialog button press by wrapping it as a join point and a DialogButtonTask closure,
 * then handing both to ClickInterceptor. The click body in saveTokenAndDismiss stores the trimmed
 * input text as the app token and closes the dialog. The static part that describes onClick is
 * built once, when the class loads.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import app.tracking.AppHost;
import app.tracking.ClickInterceptor;
import app.tracking.DialogButtonTask;
import app.tracking.JoinPointFactory;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;

/** Token dialog button: the typed token becomes the app's login token, then the dialog closes. */
public final class TokenDismisser implements DialogInterface.OnClickListener {
    /**
     * Filled in by the static initializer before any instance exists, so onClick always has it.
     */
    private static JoinPoint.StaticPart ajc$staticPart = null;
    final EditText tokenInput;

    static {
        ajc$preClinit();
    }

    public TokenDismisser(EditText tokenInput) {
        this.tokenInput = tokenInput;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("TokenDismisser.java", TokenDismisser.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.ui.TokenDismisser", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    public static final void saveTokenAndDismiss(TokenDismisser listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        // Trimming drops surrounding spaces, so "  abc " is stored as "abc".
        AppHost.INSTANCE.setToken(listener.tokenInput.getText().toString().trim());
        dialog.dismiss();
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        // The closure reads the listener, the dialog, the boxed which and the join point by
        // position, so this order must not change.
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new DialogButtonTask(args).linkClosureAndJoinPoint(69648));
    }
}
