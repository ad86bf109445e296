/*
 * Flushes the analytics event cache when the reported network type changes to 1 or 4, but only if
 * analytics is initialized and the long stored under jobKey is 0. The last seen type sits in a
 * static field, so a broadcast that repeats the previous type is dropped before storage is read.
 */
package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tracking.Analytics;
import app.tracking.NetworkUtils;
import app.tracking.PrefStore3;
import app.tracking.StringDecoder;

/**
 * Broadcast receiver for monitoring network state changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String jobKey = StringDecoder.decode("");

    /**
     * Starts at -1, so the first broadcast counts as a change unless getNetworkType itself returns
     * -1; being static, it is shared by every instance.
     */
    private static int lastNetworkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Analytics.isInitialized()) {
            return;
        }

        int networkType = NetworkUtils.getNetworkType();

        // Ignore duplicate network type notifications
        if (networkType == lastNetworkType) {
            return;
        }
        // Recorded before the type filter below, so an ignored type still becomes the last one
        // seen.
        lastNetworkType = networkType;

        // Only network types 1 and 4 with no stored value go on
        switch (networkType) {
            case 1:
                if (PrefStore3.getInstance().readLegacyLong(jobKey) != 0L) {
                    return;
                }
                break;

            case 4:
                if (PrefStore3.getInstance().readLegacyLong(jobKey) != 0L) {
                    return;
                }
                break;

            default:
                return;
        }

        Analytics.getEventCache().flush();
    }
}
