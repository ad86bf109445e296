/*
 * Opens an editor for the login token from a debug dialog button. onClick wraps the listener, the
 * dialog, the boxed which and a join point in a DialogDismissTask for ClickInterceptor.
 * showTokenEditor is the static body. It builds a new AlertDialog around an EditText prefilled
 * from LoginManager.getToken, with OK wired to SaveTokenClickListener and cancel to
 * CancelClickListener.
 */
package app.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import app.tracking.ClickInterceptor;
import app.tracking.DialogDismissTask;
import app.tracking.JoinPointFactory;
import app.tracking.LoginManager;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;

/** Debug dialog button that opens an editor for the login token. */
public final class ShowTokenDialogClickListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    /**
     * Used both for the EditText and for the new dialog's builder, so it has to be a context that
     * can show a dialog, such as an activity.
     */
    final Context context;

    static {
        ajc$preClinit();
    }

    public ShowTokenDialogClickListener(Context context) {
        this.context = context;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ShowTokenDialogClickListener.java", ShowTokenDialogClickListener.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.components.ShowTokenDialogClickListener", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    public static final void showTokenEditor(ShowTokenDialogClickListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        EditText input = new EditText(listener.context);
        input.setText(LoginManager.INSTANCE.getToken());
        // The same EditText is handed to SaveTokenClickListener, so its text is read when OK is
        // pressed. The dialog whose button opened the editor is not dismissed here.
        new AlertDialog.Builder(listener.context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new SaveTokenClickListener(input))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener())
                .show();
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new DialogDismissTask(args).linkClosureAndJoinPoint(69648));
    }
}
