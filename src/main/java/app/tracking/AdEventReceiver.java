/*
 * Broadcast receiver that forwards ad loaded, shown and clicked broadcasts to the ActionScheduler
 * singleton. It reads an integer code extra and logs the intent when debug logging is on. It
 * dispatches only when AdManager3 reports it is initialized, the code is positive and the action
 * is set. Loaded and clicked also pass a long time extra, which defaults to 0.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AdEventReceiver extends BroadcastReceiver {
    public static final AdEventCompanion COMPANION = new AdEventCompanion(null);
    public static final String ACTION_CLICKED = StringDecoder.decode("");
    public static final String ACTION_LOADED = StringDecoder.decode("");
    public static final String ACTION_SHOWN = StringDecoder.decode("");
    public static final String EXTRA_CODE = StringDecoder.decode("");
    public static final String EXTRA_TIME = StringDecoder.decode("");

    /**
     * Every outcome other than a dispatch is silent: a null intent, an uninitialized manager, a
     * bad code and an unknown action all return without any effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        if (intent != null) {
            // A missing code reads as 0, which the positive check below rejects, so intents
            // without it are ignored.
            int intExtra = intent.getIntExtra(EXTRA_CODE, 0);
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(StringDecoder.decode("") + intent + StringDecoder.decode("") + intExtra);
            }
            if (AdManager3.initialized && intExtra > 0 && intent.getAction() != null) {
                String action = intent.getAction();
                if (action != null) {
                    // The hash comparison narrows the action to one candidate and equals confirms
                    // it, so an action whose hash merely collides is still rejected. An action
                    // that matches none of the three does nothing.
                    int hashCode = action.hashCode();
                    if (hashCode != -1548744102) {
                        if (hashCode != 1086035584) {
                            if (hashCode == 1804187920 && action.equals(ACTION_CLICKED)) {
                                ActionScheduler.companion.getInstance().onActionClicked(context, intExtra, intent.getLongExtra(EXTRA_TIME, 0));
                            }
                        } else if (action.equals(ACTION_SHOWN)) {
                            ActionScheduler.companion.getInstance().onActionShown(context, intExtra);
                        }
                    } else if (action.equals(ACTION_LOADED)) {
                        ActionScheduler.companion.getInstance().onActionLoaded(context, intExtra, intent.getLongExtra(EXTRA_TIME, 0));
                    }
                }
            }
        }
    }

    /**
     * Holder with no members; the marker overload only delegates to the private constructor.
     */
    public static final class AdEventCompanion {
        private AdEventCompanion() {
        }

        public AdEventCompanion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
