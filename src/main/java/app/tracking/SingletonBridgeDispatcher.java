/*
 * Process-wide dispatcher that moves each dispatch onto the main thread, then delegates to an
 * inner BridgeDispatcher chosen once at construction. When the shared logger is enabled, the inner
 * dispatcher is ServiceIntentRelay; otherwise it is DirectBridgeDispatcher, and the choice never
 * changes afterwards.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;

public final class SingletonBridgeDispatcher extends MainThreadRunner implements BridgeDispatcher {
    private BridgeDispatcher dispatcher;

    private static String logTag = StringDecoder.decode("");

    /**
     * Built eagerly, so the logger check in the constructor runs when this class is first
     * initialised.
     */
    private static final SingletonBridgeDispatcher instance = new SingletonBridgeDispatcher();

    public static final Companion companion = new Companion(null);

    private SingletonBridgeDispatcher() {
        if (logger.isEnabled()) {
            this.dispatcher = new ServiceIntentRelay();
            logger.log(StringDecoder.decode(""));
            return;
        }
        this.dispatcher = new DirectBridgeDispatcher();
    }

    protected final BridgeDispatcher getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public void dispatch(final Context context, final Class<? extends ActionReceiverService> serviceClass, final Intent intent) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(serviceClass, StringDecoder.decode(""));
        Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
        // super.run() keeps the base task's behaviour before the inner dispatcher is called.
        runOnMainThread(new MainThreadRunner.UiTask() {
            @Override
            public void run() {
                super.run();
                SingletonBridgeDispatcher.this.getDispatcher().dispatch(context, serviceClass, intent);
            }
        });
    }


    /**
     * Returns the eagerly built instance; reading companion does not affect the result.
     */
    public static final SingletonBridgeDispatcher getInstance() {
        Companion companion = SingletonBridgeDispatcher.companion;
        return instance;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
