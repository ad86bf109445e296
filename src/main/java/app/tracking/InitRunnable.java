/*
 * Runs start-up work on the calling thread. It prepares a Looper, connects referrer tracking,
 * initializes the context holder and registers the shake detector when the remote anticheat switch
 * is on. It then configures Checks, registers the connectivity receiver with the application
 * context and loops.
 */
package app.tracking;

import app.components.ConnectivityReceiver;

import android.content.Context;
import android.os.Looper;

/**
 * init Runnable
 */
final class InitRunnable implements Runnable{
    public static final InitRunnable INSTANCE = new InitRunnable();

    @Override
    public final void run() {
        // Looper.prepare throws if this thread already has a Looper, so run needs a thread without
        // one.
        Looper.prepare();

        ReferrerTracker.Companion.connectReferrer(AppHost.INSTANCE.getContext());
        AppHost.contextHolder.init(AppHost.INSTANCE.getContext());
        RemoteConfig.FeatureSwitches config = AppHost.INSTANCE.getRemoteConfig().getInit();
        if (config == null) {
            Checks.throwNullPointer();
        }
        //如果允许, 启动 摇一摇
        if (config.getAnticheat()) {
            ShakeDetector detector = ShakeDetector.Companion.getInstance();
            if (detector == null) {
                Checks.throwNullPointer();
            }
            detector.register();
        }

        ConnectivityReceiver.Companion receiverCompanion = ConnectivityReceiver.INSTANCE;

        Context context = AppHost.INSTANCE.getContext().getApplicationContext();
        Checks.configure(context, StringDecoder.decode(""));
        receiverCompanion.register(context);

        // Blocks here processing messages, so run returns only after this Looper quits.
        Looper.loop();
    }
}
