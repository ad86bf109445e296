/*
 * Carries out the switch-off of data collection once the user confirms the dialog shown by
 * DataCollectToggleListener. It reaches the activity and both checkboxes through the toggle
 * listener it holds. onClick only wraps the click as a join point inside a DialogClickTask1 for
 * ClickInterceptor. The state change itself sits in onClick_aroundBody0, which unchecks data
 * collection, locks the subscribe box, logs an event and stores both flags as off.
 */
package app.components;

import android.content.DialogInterface;

import app.tracking.ClickInterceptor;
import app.lib.core.tracking.DialogClickTask1;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.lib.core.tracking.PrivacyPrefs;
import app.tracking.StringDecoder;
import app.tracking.Unboxing;

public final class DataCollectDisableConfirmListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    /**
     * Source of the activity and the two checkboxes; the subscribe box inside it may be null.
     */
    final DataCollectToggleListener toggleListener;

    static {
        ajc$preClinit();
    }

    DataCollectDisableConfirmListener(DataCollectToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), DataCollectDisableConfirmListener.class);
        ajc$staticPart = factory.makeStaticPart(StringDecoder.decode(""),
                factory.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), "",
                StringDecoder.decode("")), 74);
    }

    public static final void onClick_aroundBody0(DataCollectDisableConfirmListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        // The toggle listener forced this box checked while the dialog was open, so it is
        // unchecked only here, after confirmation.
        listener.toggleListener.dataCollectPreference.setChecked(false);
        // The subscribe checkbox is optional, because findPreference may not have found it when
        // the screen was set up.
        if (listener.toggleListener.subscribePreference != null) {
            // Matches setupPreferences: with collection off, the subscribe box is shown checked
            // but disabled, even though the stored subscribe flag is cleared below.
            listener.toggleListener.subscribePreference.setChecked(true);
            listener.toggleListener.subscribePreference.setEnabled(false);
        }
        PrivacyImproveActivity.sendPrivacyEvent(listener.toggleListener.activity, StringDecoder.decode(""), StringDecoder.decode(""));
        // Both flags are cleared together, the same pairing DataCollectToggleListener uses when it
        // turns them on.
        PrivacyPrefs.Companion.getInstance(listener.toggleListener.activity).setDataCollectEnabled(false);
        PrivacyPrefs.Companion.getInstance(listener.toggleListener.activity).setSubscribeEnabled(false);
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface it, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, it, Unboxing.box(which));
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, it, Unboxing.box(which), joinPoint};
        interceptor.hookDialogClick(new DialogClickTask1(args).linkClosureAndJoinPoint(69648));
    }
}
