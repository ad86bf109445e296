/*
 * Stores the region picked in the region dialog and closes that dialog. onClick does not do this
 * itself. It packs the listener, the dialog, the boxed button index and a join point into an
 * ApplyRegionClickAction for ClickInterceptor, and the work sits in the static
 * applyRegionAndDismiss. The chosen row comes from the SelectIndexClickListener shared with the
 * dialog's list, so that listener must have recorded a tap first for anything to be saved.
 */
package app.components;

import android.content.Context;
import android.content.DialogInterface;
import app.tracking.ApplyRegionClickAction;
import app.tracking.ClickInterceptor;
import app.tracking.JoinPointFactory;
import app.tracking.Region;
import app.tracking.RegionStore;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;

/** Region dialog button: stores the region chosen in the list (in Region order) and closes the dialog. */
public final class ApplyRegionClickListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    final Context context;
    final SelectIndexClickListener selection;

    static {
        ajc$preClinit();
    }

    public ApplyRegionClickListener(Context context, SelectIndexClickListener selection) {
        this.context = context;
        this.selection = selection;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ApplyRegionClickListener.java", ApplyRegionClickListener.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.components.ApplyRegionClickListener", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    /**
     * Here which is the pressed button, not the list row, so the method does not read it.
     */
    public static final void applyRegionAndDismiss(ApplyRegionClickListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        // Stored where RegionResolver.getRegion2(true) reads the region back.
        int index = listener.selection.selectedIndex;
        // The range check also covers the initial -1, so with no row chosen nothing is saved but
        // the dialog still closes. For example, index 2 saves Region.values()[2].getRegion().
        if (index >= 0 && index < Region.values().length) {
            RegionStore.saveRegion(listener.context, Region.values()[index].getRegion());
        }
        dialog.dismiss();
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new ApplyRegionClickAction(args).linkClosureAndJoinPoint(69648));
    }
}
