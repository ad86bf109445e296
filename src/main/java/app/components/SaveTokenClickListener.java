/*
 * Saves the token typed in the editor dialog. The EditText comes from
 * ShowTokenDialogClickListener, which builds this listener with it. On a click, onClick wraps the
 * listener, the dialog, the boxed which and a join point in a DialogClickTask2 for
 * ClickInterceptor. saveToken, which onClick does not call directly, reads the field and writes
 * the text to AppHost.
 */
package app.components;

import android.content.DialogInterface;
import android.widget.EditText;
import app.tracking.AppHost;
import app.tracking.ClickInterceptor;
import app.tracking.DialogClickTask2;
import app.tracking.JoinPointFactory;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;

/** Save button of the token editor: the typed token becomes the app's login token (AppHost, read first by LoginManager.getToken). */
public final class SaveTokenClickListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    /**
     * The same EditText instance the editor dialog shows, so it holds whatever the user typed at
     * click time.
     */
    final EditText tokenInput;

    static {
        ajc$preClinit();
    }

    public SaveTokenClickListener(EditText tokenInput) {
        this.tokenInput = tokenInput;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("SaveTokenClickListener.java", SaveTokenClickListener.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.components.SaveTokenClickListener", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    public static final void saveToken(SaveTokenClickListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        // Leading and trailing whitespace is trimmed before storing, so "  abc \n" is saved as
        // "abc". The button index and join point play no part.
        AppHost.INSTANCE.setToken(listener.tokenInput.getText().toString().trim());
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new DialogClickTask2(args).linkClosureAndJoinPoint(69648));
    }
}
