/*
 * Process-wide singleton that launches bridge services through a ServiceLauncher2 delegate. The
 * constructor picks the delegate once: a binding launcher when the shared logger is enabled,
 * otherwise a start-service launcher. Class-based sends are posted through runOnMainThread before
 * they reach the delegate. Intent-based sends call the delegate directly on the caller's thread.
 * Factory only returns the same INSTANCE.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;

public final class AdsFacade
extends MainThreadRunner
implements ServiceLauncher2 {
    private static String TAG;
    public static final Factory Companion;
    private static final AdsFacade INSTANCE;
    private ServiceLauncher2 delegate;

    static {
        TAG = StringDecoder.decode("");
        Companion = new Factory(null);
        TAG = StringDecoder.decode("");
        // INSTANCE is built in the static initializer, so the logger state when the class loads
        // fixes the launcher choice for the life of the process.
        INSTANCE = new AdsFacade();
    }

    public static final Factory FACTORY = Companion;

    private AdsFacade() {
        if (MainThreadRunner.logger.isEnabled()) {
            this.delegate = new BindingServiceLauncher();
            MainThreadRunner.logger.info(StringDecoder.decode(""));
        } else {
            this.delegate = new StartServiceLauncher();
        }
    }

    public static final AdsFacade getInstance() {
        return INSTANCE;
    }

    protected final ServiceLauncher2 getDelegate() {
        return this.delegate;
    }

    @Override
    public void send(final Context context, final Class<? extends BridgeService> clazz) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(clazz, StringDecoder.decode(""));
        this.runOnMainThread((UiTask)new UiTask(){

            @Override
            public void run() {
                super.run();
                // The delegate is looked up when the posted task runs on the main thread, not when
                // send is called.
                AdsFacade.this.getDelegate().send(context, clazz);
            }
        });
    }

    @Override
    public void send(Context context, Intent intent) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(intent, StringDecoder.decode(""));
        this.delegate.send(context, intent);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(ConstructorMarker marker) {
            this();
        }

        public final AdsFacade getInstance() {
            return AdsFacade.getInstance();
        }
    }

}
