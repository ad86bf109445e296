/*
 * Tracks an int extra from broadcast intents. onReceive stores each received value in ValueHolder.
 * While the cached value is -1, ValueHolder.getValue reads the current sticky broadcast for the
 * action and caches its extra.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class StickyIntReceiver extends BroadcastReceiver {

    // Holds the last received value; reads the sticky broadcast while nothing is cached
    public static final class ValueHolder {
        public static final ValueHolder INSTANCE = new ValueHolder();
        /**
         * Static and shared by all callers. -1 means no value has been obtained yet.
         */
        private static int value = -1;

        private ValueHolder() {
        }

        public final void setValue(int newValue) {
            value = newValue;
        }

        public final int getValue() {
            // If no sticky intent exists, the value stays -1 and the next call looks again.
            if (value == -1) {
                // Registering a null receiver registers nothing and only returns the current
                // sticky intent for the filter, or null if there is none.
                Intent intent = AppHost.INSTANCE.getApplication().getApplicationContext().registerReceiver(null, new IntentFilter(StringDecoder.decode("")));
                if (intent != null) {
                    // A missing extra yields 0, not -1, so later calls stop re-reading the sticky
                    // broadcast.
                    value = intent.getIntExtra(StringDecoder.decode(""), 0);
                }
            }
            return value;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        if (intent != null) {
            ValueHolder.INSTANCE.setValue(intent.getIntExtra(StringDecoder.decode(""), 0));
        }
    }
}
