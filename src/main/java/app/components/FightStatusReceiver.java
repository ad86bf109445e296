/*
 * Acts only once Analytics is initialized, logs the received extra when Analytics reports debug
 * mode, and changes the switch only for the matching action.
 */
package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.tracking.Analytics;
import app.tracking.StringDecoder;

/**
 * Switches Analytics on or off when the matching broadcast arrives.
 */
public class FightStatusReceiver extends BroadcastReceiver {

    /**
     * Both keys come from StringDecoder when the class loads, and every broadcast is compared
     * against them.
     */
    public static final String extraKey = StringDecoder.decode("");
    public static final String actionName = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Analytics.isInitialized()) return;
        if (Analytics.isDebug()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + intent.getStringExtra(extraKey));
        }
        String action = intent.getAction();
        if (actionName.equals(action)) {
            // A missing extra gives null, which never equals the decoded value, so analytics is
            // turned off.
            Analytics.setEnabled(StringDecoder.decode("").equals(intent.getStringExtra(extraKey)));
        }
    }
}
