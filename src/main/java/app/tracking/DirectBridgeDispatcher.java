/*
 * Dispatches by calling startService directly, but only when the Intent's explicit component names
 * the requested service class. Mismatches are logged and dropped, and start failures are printed
 * rather than thrown.
 */
package app.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class DirectBridgeDispatcher implements BridgeDispatcher {
    private static String logTag = StringDecoder.decode("");

    public static final Companion companion = new Companion(null);

    @Override
    public void dispatch(Context context, Class<? extends ActionReceiverService> serviceClass, Intent intent) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(serviceClass, StringDecoder.decode(""));
        Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
        ComponentName component = intent.getComponent();
        // Only start the service when the intent targets the given class.
        if (component == null || !Checks.areEqual((Object) serviceClass.getName(), (Object) component.getClassName())) {
            Log.i(logTag, StringDecoder.decode("") + component + StringDecoder.decode("") + serviceClass);
            return;
        }
        startServiceSafely(context, intent);
    }

    /**
     * SecurityException and IllegalStateException, the latter from background start limits since
     * API 26, are printed and swallowed, so callers never see a failed start.
     */
    private void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
