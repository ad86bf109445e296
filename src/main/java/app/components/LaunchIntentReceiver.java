/*
 * Receives broadcasts and does nothing beyond passing the context and the intent to the
 * null-parameter check in Checks, so each delivery either returns quietly or fails that check.
 */
package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tracking.Checks;
import app.tracking.StringDecoder;

/**
 * Broadcast receiver that only checks its arguments for null.
 */
public final class LaunchIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkParamNotNull((Object) context, StringDecoder.decode(""));
        Checks.checkParamNotNull((Object) intent, StringDecoder.decode(""));
    }
}
