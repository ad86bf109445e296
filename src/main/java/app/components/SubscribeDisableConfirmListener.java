/*
 * Turns subscription off once the user confirms the dialog from SubscribeToggleListener. It
 * reaches the activity and the subscribe box through the toggle listener it was built with.
 * onClick wraps the click as a join point inside a DialogClickTask2 for ClickInterceptor. The
 * change itself sits in onClick_aroundBody0: the box is unchecked, an event is logged and the
 * stored subscribe flag is cleared, while the data-collection flag is left alone.
 */
package app.components;

import android.content.DialogInterface;

import app.tracking.ClickInterceptor;
import app.lib.core.tracking.DialogClickTask2;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.lib.core.tracking.PrivacyPrefs;
import app.tracking.StringDecoder;
import app.tracking.Unboxing;

public final class SubscribeDisableConfirmListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    /**
     * Its subscribe box is non-null, because setupPreferences creates a SubscribeToggleListener
     * only inside its null check on that box.
     */
    final SubscribeToggleListener toggleListener;

    static {
        ajc$preClinit();
    }

    SubscribeDisableConfirmListener(SubscribeToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), SubscribeDisableConfirmListener.class);
        ajc$staticPart = factory.makeStaticPart(StringDecoder.decode(""),
                factory.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "",
                StringDecoder.decode("")), 116);
    }

    public static final void onClick_aroundBody0(SubscribeDisableConfirmListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        // The toggle listener kept the box checked while the dialog was open; it is unchecked only
        // on confirmation.
        listener.toggleListener.subscribePreference.setChecked(false);
        PrivacyImproveActivity.sendPrivacyEvent(listener.toggleListener.activity, StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Only the subscribe flag changes and data collection stays on, unlike
        // DataCollectDisableConfirmListener, which clears both flags.
        PrivacyPrefs.Companion.getInstance(listener.toggleListener.activity).setSubscribeEnabled(false);
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface it, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, it, Unboxing.box(which));
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, it, Unboxing.box(which), joinPoint};
        interceptor.hookDialogClick(new DialogClickTask2(args).linkClosureAndJoinPoint(69648));
    }
}
