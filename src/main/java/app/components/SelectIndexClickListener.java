/*
 * Records which row of the region dialog's single-choice list was tapped, for
 * ApplyRegionClickListener to read when the apply button is pressed. Like the other dialog
 * listeners, onClick packs the listener, the dialog, the boxed which and a join point into a
 * CancelDialogClickAction for ClickInterceptor. The field is written only in the static
 * selectIndex.
 */
package app.components;

import android.content.DialogInterface;
import app.tracking.CancelDialogClickAction;
import app.tracking.ClickInterceptor;
import app.tracking.JoinPointFactory;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;

/** Single-choice list listener of the region dialog: remembers the chosen row (-1 until one is chosen). */
public final class SelectIndexClickListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    /**
     * Package-private so ApplyRegionClickListener can read it. The -1 start value means no row has
     * been tapped, and that listener's range check rejects it.
     */
    int selectedIndex = -1;

    static {
        ajc$preClinit();
    }

    public SelectIndexClickListener() {
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("SelectIndexClickListener.java", SelectIndexClickListener.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.components.SelectIndexClickListener", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    public static final void selectIndex(SelectIndexClickListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        // For a list tap, which is the row position, so tapping the third row stores 2. A later
        // tap overwrites the earlier one.
        listener.selectedIndex = which;
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new CancelDialogClickAction(args).linkClosureAndJoinPoint(69648));
    }
}
