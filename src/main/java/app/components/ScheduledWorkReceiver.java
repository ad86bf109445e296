/*
 * Ignores broadcasts until analytics is initialized. After that, each broadcast writes 0 under
 * jobTag, and in debug mode it logs first.
 */
package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.tracking.Analytics;
import app.tracking.PrefStore3;
import app.tracking.StringDecoder;

/**
 * Broadcast receiver that stores 0 under its key once analytics is initialized.
 */
public class ScheduledWorkReceiver extends BroadcastReceiver {
    private final String jobTag = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Analytics.isInitialized()) {
            return;
        }
        if (Analytics.isDebug()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Writes 0 each time, so repeated broadcasts leave the same stored value.
        PrefStore3.getInstance().writeLegacyLong(jobTag, 0L);
    }
}
