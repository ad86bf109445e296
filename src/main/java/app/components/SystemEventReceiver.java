/*
 * Reacts to broadcast actions by comparing each action with decoded constants in a fixed order and
 * running the first matching branch. Every branch initializes PushManager3 with the receiving
 * context; depending on the branch and network state it also clears tags, calls
 * PushThrottle.triggerIfDue and starts a background task on PushRuntime's executor.
 */
package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.tracking.LogDispatcher;
import app.tracking.NetworkUtils;
import app.tracking.PushManager3;
import app.tracking.PushRuntime;
import app.tracking.PushThrottle;
import app.tracking.StringDecoder;

public class SystemEventReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "ddgeficegf";

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Logs before the null check, so null intents are logged too.
        LogDispatcher.info(LOG_TAG, StringDecoder.decode("") + intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }
        final String action = intent.getAction();
        if (action.equals(StringDecoder.decode(""))) {
            PushManager3.getInstance().init(context);
            PushManager3.getInstance().clearTags();
            return;
        }
        if (action.equals(StringDecoder.decode(""))) {
            LogDispatcher.info(LOG_TAG, StringDecoder.decode(""));
            PushManager3.getInstance().init(context);
            // Without a connection this branch only initializes, with no tag clearing or throttle
            // call.
            if (NetworkUtils.isConnected()) {
                PushManager3.getInstance().clearTags();
                PushThrottle.triggerIfDue();
                return;
            }
            return;
        }
        // On API levels below 23 or without a connection this test fails and the action falls
        // through to the last check.
        if (Build.VERSION.SDK_INT >= 23 && action.equals(StringDecoder.decode("")) && NetworkUtils.isConnected()) {
            PushManager3.getInstance().init(context);
            PushManager3.getInstance().clearTags();
            PushThrottle.triggerIfDue();
            return;
        }
        if (action.equals(StringDecoder.decode(""))) {
            PushManager3.getInstance().init(context);
            PushManager3.getInstance().clearTags();
            PushThrottle.triggerIfDue();
            // Only this branch also starts a PushRuntime background task, on PushRuntime.executor.
            new PushRuntime.BackgroundTask().executeOnExecutor(PushRuntime.executor, new Void[0]);
        }
    }
}
