/*
 * Turns three system broadcasts into the obscured flag of every registered exposure tracker.
 * onReceive matches the action against three decoded names, by hash code first and then by equals,
 * and passes true for the first. It passes false for the third, and for the second only when
 * Concurrency reports the keyguard as not locked.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StateReceiver extends BroadcastReceiver {

    StateReceiver() {
    }

    @Override
    public void onReceive(@NotNull Context context, @Nullable Intent intent) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        if (intent != null) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                if (action != null) {
                    // The hash code only picks a branch; equals confirms the action, so another
                    // string sharing the hash is ignored.
                    switch (action.hashCode()) {
                        case -2128145023:
                            if (action.equals(StringDecoder.decode("")))
                                this.dispatchState(true);
                            break;
                        case -1454123155:
                            if (action.equals(StringDecoder.decode("")) && !Concurrency.INSTANCE.isKeyguardLocked(context))
                                this.dispatchState(false);
                            break;
                        case 823795052:
                            if (action.equals(StringDecoder.decode("")))
                                this.dispatchState(false);
                            break;
                    }
                }

            }
        }
    }

    private final void dispatchState(boolean obscured) {
        // Iterates a copy of the trackers, so a tracker stopping meanwhile does not disturb the
        // loop; each one logs only if its flag actually changes.
        Iterator iterator = ExposureTracker.ExposureTrackerFactory.getAll(ExposureTracker.factory).iterator();

        while (iterator.hasNext()) {
            ExposureTracker tracker = (ExposureTracker) iterator.next();
            ExposureTracker.applyObscured(tracker, obscured);
        }
    }
}
