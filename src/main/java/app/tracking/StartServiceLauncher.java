/*
 * Launcher that reaches a BridgeService by starting it with startService rather than binding. Both
 * send overloads end in the same guarded start, which prints and swallows SecurityException and
 * IllegalStateException, so a refused start never reaches the caller.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;

public final class StartServiceLauncher extends BaseServiceLauncher {
    private static String logTag = StringDecoder.decode("");

    public static final Companion companion = new Companion(null);

    public StartServiceLauncher() {
    }

    @Override
    public void send(Context context, Class<? extends BridgeService> serviceClass) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(serviceClass, StringDecoder.decode(""));
        // Builds an explicit Intent with no action or extras, so onStartCommand receives only the
        // component.
        startServiceSafely(context, new Intent(context, serviceClass));
    }

    @Override
    public void send(Context context, Intent intent) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
        // The given intent is started as is; unlike DirectBridgeDispatcher, nothing ties its
        // component to a class.
        startServiceSafely(context, intent);
    }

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
