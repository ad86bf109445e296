/*
 * Broadcast receiver that matches two actions on one data scheme and hands the data string, minus
 * a fixed 8-character prefix, to overridable hooks. The first action goes to onEvent and the
 * second to onSecondaryEvent. register builds the filter and registers an instance with a context,
 * ignoring any failure. Subclasses supply the behavior; the base onSecondaryEvent does nothing.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class EventReceiver extends BroadcastReceiver {

    /**
     * Returns null when there is no intent, no data string, or data that lacks the expected
     * prefix; otherwise it returns the text after the first 8 characters, so a 20-character URI
     * yields its last 12.
     */
    private static String extractData(Intent request) {
        if (request != null) {
            String uri = request.getDataString();

            if (uri != null && uri.startsWith(StringDecoder.decode(""))) {
                return uri.substring(8);
            }
        }

        return null;
    }

    public static void register(Context context, EventReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();

            String action = StringDecoder.decode("");
            filter.addAction(action);

            action = StringDecoder.decode("");
            filter.addAction(action);

            action = StringDecoder.decode("");
            filter.addDataScheme(action);

            context.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            // registration failures are ignored
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Errors from either hook are caught and passed to AppLog2.logError instead of propagating
        // to the system.
        try {
            String action = intent.getAction();

            String actionAdded = StringDecoder.decode("");
            if (actionAdded.equals(action)) {
                onEvent(context, extractData(intent));
                return;
            }

            String actionRemoved = StringDecoder.decode("");
            if (actionRemoved.equals(action)) {
                onSecondaryEvent(context, extractData(intent));
            }
        } catch (Throwable e) {
            AppLog2.logError(e);
        }
    }

    protected void onSecondaryEvent(Context context, String packageName) {

    }

    protected void onEvent(Context context, String packageName) {
        throw null;
    }
}
