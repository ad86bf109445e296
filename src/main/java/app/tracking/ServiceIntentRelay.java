/*
 * Delivers intents to bridge services on API 26 and later. It binds to the service, then sends
 * each intent as a broadcast whose action is a package prefix, a fixed infix and the target class
 * name, with the original intent as an extra. Connections are cached per ComponentName in a
 * concurrent map. While a BoundService has no binder, intents queue on it, and handleConnect
 * flushes them once the binding connects. A disconnect or a dead binding clears the binder but
 * keeps the entry, so the next dispatch rebinds and reuses the same queue.
 */
package app.tracking;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcelable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

@TargetApi(26)
public final class ServiceIntentRelay implements BridgeDispatcher {
    private static String TAG;
    private final ConcurrentHashMap<ComponentName, BoundService> connections = new ConcurrentHashMap();
    public static final Factory FACTORY;

    static {
        TAG = StringDecoder.decode("");
        FACTORY = new Factory(null);
        TAG = StringDecoder.decode("");
    }

    @Override
    public void dispatch(Context context, Class<? extends ActionReceiverService> clazz, Intent intent) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(clazz, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(intent, StringDecoder.decode(""));
        // The application context is used for binding and broadcasting instead of the caller's
        // context.
        Context appContext = context.getApplicationContext();
        Checks.checkNotNull(appContext, StringDecoder.decode(""));
        ComponentName componentName = intent.getComponent();
        // Only an intent whose explicit component names clazz is relayed; an implicit intent, or
        // one aimed at another class, is only logged.
        if (componentName != null && !!Checks.areEqual((Object) clazz.getName(), (Object) componentName.getClassName())) {
            this.sendIntent(appContext, clazz, intent);
        } else {
            MainThreadRunner.logger.debug(TAG, StringDecoder.decode("") + componentName + StringDecoder.decode("") + clazz);
        }
    }

    private final void bindAndSend(Context context, Class<? extends ActionReceiverService> clazz, Intent intent) {
        Context appContext = context.getApplicationContext();
        Checks.checkNotNull(appContext, StringDecoder.decode(""));
        ComponentName componentName = new ComponentName(appContext, clazz);
        BoundService boundService = this.findConnection(componentName);
        // A service that is already bound gets the intent as a broadcast at once, and no new bind
        // is made.
        if (boundService != null && boundService.isBound()) {
            MainThreadRunner.logger.info(TAG, StringDecoder.decode("") + intent);
            if (intent != null) {
                this.broadcastIntent(appContext, componentName, intent);
            }
            return;
        }
        MainThreadRunner.logger.info(TAG, StringDecoder.decode(""));
        // The new BoundService is registered before binding, so a dispatch that arrives before
        // onServiceConnected finds it and queues onto it instead of creating another connection
        // object.
        if (boundService == null) {
            boundService = new BoundService(appContext);
            this.registerConnection(componentName, boundService);
        }
        // Queued intents are delivered once the service connects.
        if (intent == null) {
            // With no intent to deliver, a bare intent aimed at the component is built only to
            // perform the bind, and nothing is queued.
            intent = new Intent();
            intent.setComponent(componentName);
        } else {
            boundService.enqueue(intent);
        }
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running. When
        // an intent was given, that intent itself is the bind intent.
        appContext.bindService(intent, (ServiceConnection) boundService, 1);
    }

    private final void sendIntent(Context context, Class<? extends ActionReceiverService> clazz, Intent intent) {
        MainThreadRunner.logger.info(TAG, StringDecoder.decode(""));
        ComponentName componentName = intent.getComponent();
        BoundService boundService = this.findConnection(componentName);
        boolean bound = boundService != null && boundService.isBound();
        if (bound) {
            // componentName cannot be null here, because findConnection returns null for a null
            // name and a bound entry was found.
            if (componentName == null) {
                Checks.throwNpe();
            }
            this.broadcastIntent(context, componentName, intent);
        } else {
            MainThreadRunner.logger.info(TAG, StringDecoder.decode(""));
            this.bindAndSend(context, clazz, intent);
        }
    }

    private final void handleConnect(ComponentName componentName, BoundService boundService) {
        MainThreadRunner.logger.info(TAG, StringDecoder.decode(""));
        // Re-registering points the map entry at this connection under the name the system
        // reported.
        this.registerConnection(componentName, boundService);
        while (true) {
            Intent intent;
            // Polling continues until the queue is empty, and intents added by other threads
            // during the loop are sent as well.
            if ((intent = (Intent) boundService.getQueue().poll()) == null) {
                MainThreadRunner.logger.info(TAG, StringDecoder.decode(""));
                return;
            }
            Context context = boundService.getContext();
            this.broadcastIntent(context, componentName, intent);
        }
    }

    private final void handleDisconnect(ComponentName componentName) {
        MainThreadRunner.logger.info(TAG, StringDecoder.decode(""));
        this.clearBinder(componentName);
    }

    private final void broadcastIntent(Context context, ComponentName componentName, Intent intent) {
        MainThreadRunner.logger.info(TAG, StringDecoder.decode(""));
        String prefix = PackageNameProvider.instance.resolvePackageName(context);
        // The action ends with the target's full class name, so each service class gets its own
        // broadcast action.
        Intent broadcast = new Intent(prefix + StringDecoder.decode("") + componentName.getClassName());
        Parcelable parcelable = intent;
        // The original intent travels as a Parcelable extra for the receiver to unwrap.
        broadcast.putExtra(StringDecoder.decode(""), parcelable);
        context.sendBroadcast(broadcast);
    }

    private final void registerConnection(ComponentName componentName, BoundService boundService) {
        // A null name is only logged, because ConcurrentHashMap rejects null keys.
        if (componentName == null) {
            MainThreadRunner.logger.debug(TAG, StringDecoder.decode(""));
        } else {
            this.connections.put(componentName, boundService);
        }
    }

    private final void clearBinder(ComponentName componentName) {
        BoundService boundService = this.findConnection(componentName);
        if (boundService != null) {
            boundService.setBinder(null);
        }
    }

    private final BoundService findConnection(ComponentName componentName) {
        // The null check avoids the NullPointerException that ConcurrentHashMap.get throws for a
        // null key.
        BoundService boundService = componentName == null ? null : this.connections.get(componentName);
        return boundService;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * These static bridges let the inner BoundService reach the outer class's private handlers.
     */
    public static final void onServiceDisconnected2(ServiceIntentRelay serviceIntentRelay, ComponentName componentName) {
        serviceIntentRelay.handleDisconnect(componentName);
    }

    public static final void onServiceConnected2(ServiceIntentRelay serviceIntentRelay, ComponentName componentName, BoundService boundService) {
        serviceIntentRelay.handleConnect(componentName, boundService);
    }

    /**
     * Per-component connection state: the binder, whose presence alone decides isBound; a FIFO
     * queue of intents waiting for the connection; and the application context used for broadcasts
     * when the queue is drained.
     */
    public final class BoundService
    implements ServiceConnection {
        private final ConcurrentLinkedQueue<Intent> queue;
        private IBinder binder;
        private final Context context;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Checks.checkParameterIsNotNull(componentName, StringDecoder.decode(""));
            Checks.checkParameterIsNotNull(iBinder, StringDecoder.decode(""));
            // The binder is stored before handleConnect runs, so isBound is already true while the
            // queue drains, and new dispatches broadcast directly instead of queuing.
            this.binder = iBinder;
            ServiceIntentRelay.onServiceConnected2(ServiceIntentRelay.this, componentName, this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Checks.checkParameterIsNotNull(componentName, StringDecoder.decode(""));
            this.binder = null;
            ServiceIntentRelay.onServiceDisconnected2(ServiceIntentRelay.this, componentName);
        }

        @Override
        public void onBindingDied(ComponentName componentName) {
            Checks.checkParameterIsNotNull(componentName, StringDecoder.decode(""));
            // A dead binding is handled the same way as a disconnect: the binder is cleared and
            // the map entry kept.
            this.binder = null;
            ServiceIntentRelay.onServiceDisconnected2(ServiceIntentRelay.this, componentName);
        }

        public final Context getContext() {
            return this.context;
        }

        public final void setBinder(IBinder iBinder) {
            this.binder = iBinder;
        }

        public final ConcurrentLinkedQueue<Intent> getQueue() {
            return this.queue;
        }

        public BoundService(Context context) {
            Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
            this.context = context;
            this.queue = new ConcurrentLinkedQueue();
        }

        public final boolean isBound() {
            return this.binder != null;
        }

        public final void enqueue(Intent intent) {
            Checks.checkParameterIsNotNull(intent, StringDecoder.decode(""));
            this.queue.add(intent);
        }
    }
}
