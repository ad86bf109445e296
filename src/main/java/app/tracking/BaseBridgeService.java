/*
 * Android service base that funnels each incoming Intent into one overridable handleIntent.
 * Intents arrive either through startService, via onStartCommand, or from a bound client through
 * the IntentCallback binder. Subclasses override handleIntent for the work and handleStartCommand
 * for the restart mode; the lifecycle callbacks only log.
 */
package app.tracking;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public abstract class BaseBridgeService extends Service {
    /**
     * Captured once at construction; getClass() yields the runtime subclass, so log lines name the
     * concrete service.
     */
    private final String className = getClass().getName();
    /**
     * Created lazily by the first getBinder call and then reused, so every binding client gets the
     * same stub.
     */
    private IntentCallback.Stub binder;

    @Override
    public void onCreate() {
        super.onCreate();
        MainThreadRunner.logger.log(StringDecoder.decode("") + this.className);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
        MainThreadRunner.logger.log(StringDecoder.decode("") + this.className);
        return (IBinder) getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThreadRunner.logger.log(StringDecoder.decode("") + this.className);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public void handleIntent(Intent intent) {
        MainThreadRunner.logger.log(this.className + StringDecoder.decode("") + intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MainThreadRunner.logger.log(this.className + StringDecoder.decode("") + intent);
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // handleIntent has run before the return value is chosen; the default 0 is
        // Service.START_STICKY_COMPATIBILITY.
        return handleStartCommand(intent);
    }

    public int handleStartCommand(Intent intent) {
        return 0;
    }


    protected final String getClassName() {
        return this.className;
    }

    protected final IntentCallback.Stub getBinder() {
        if (this.binder == null) {
            // Each Intent a bound client passes to deliver takes the same handleIntent path as a
            // started Intent.
            this.binder = new IntentCallback.Stub() {
                @Override
                public void deliver(Intent intent) throws RemoteException {
                    Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
                    BaseBridgeService.this.handleIntent(intent);
                }
            };
        }
        IntentCallback.Stub stub = this.binder;
        if (stub == null) {
            Checks.throwNpe();
        }
        return stub;
    }
}
