/*
 * Delivers Intents to a BridgeService by binding to it and calling deliver on its IntentCallback
 * binder. One PendingConnection per component is kept in a concurrent map. Intents sent before the
 * binding is up wait in that connection's queue, and onServiceConnected stores the binder and
 * drains the queue through attachAndFlush. On disconnect or binding death the binder is cleared
 * but the entry stays, so the next send binds again and reuses the same queue. The Intent overload
 * of send only binds, through a connection that ignores its callbacks.
 */
package app.tracking;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

@TargetApi(26)
public final class BindingServiceLauncher extends BaseServiceLauncher {

    /**
     * Keyed by a ComponentName built from the application context and service class; entries are
     * only ever added or replaced, and a dropped connection just has its binder nulled.
     */
    private final ConcurrentHashMap<ComponentName, PendingConnection> connections = new ConcurrentHashMap();

    private final NoOpConnection noOpConnection = new NoOpConnection();

    private static String logTag = StringDecoder.decode("");

    public static final Companion companion = new Companion(null);

    public BindingServiceLauncher() {
    }

    private void disconnect(ComponentName componentName) {
        removeConnection(componentName);
    }

    private void onConnectionEstablished(ComponentName componentName, PendingConnection pendingConnection) {
        attachAndFlush(componentName, pendingConnection);
    }

    /**
     * The application context serves for both the map key and bindService, so the binding is not
     * tied to a short-lived Activity context.
     */
    private void bindAndSend(Context context, Class<? extends BridgeService> serviceClass, Intent intent) {
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNullValue(applicationContext, StringDecoder.decode(""));
        ComponentName componentName = new ComponentName(applicationContext, serviceClass);
        PendingConnection pendingConnection = findConnection(componentName);
        boolean isBound = false;
        // A known connection counts as bound only while it holds a binder; an entry cleared on
        // disconnect falls through and binds again.
        if ((pendingConnection != null ? pendingConnection.getBinder() : null) != null) {
            isBound = true;
        }
        if (isBound) {
            // Already bound: hand the intent straight to the remote binder.
            MainThreadRunner.logger.logTagged(logTag, StringDecoder.decode(""));
            // With a live binder, a null intent (the send(Context, Class) path) does nothing; a
            // RemoteException is printed and that intent is lost, not queued.
            if (intent != null) {
                try {
                    IntentCallback binder = pendingConnection.getBinder();
                    if (binder == null) {
                        Checks.throwNpe();
                    }
                    binder.deliver(intent);
                    return;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        MainThreadRunner.logger.logTagged(logTag, StringDecoder.decode(""));
        // The first send for a component creates and records its connection, so later sends before
        // connection time queue on the same object.
        if (pendingConnection == null) {
            pendingConnection = new PendingConnection();
            putConnection(componentName, pendingConnection);
        }
        // Not bound yet: queue the intent until the connection is established.
        if (intent == null) {
            intent = new Intent();
            intent.setComponent(componentName);
        } else {
            pendingConnection.enqueue(intent);
        }
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        applicationContext.bindService(intent, (ServiceConnection) pendingConnection, 1);
    }

    @Override
    public void send(Context context, Class<? extends BridgeService> serviceClass) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(serviceClass, StringDecoder.decode(""));
        bindAndSend(context, serviceClass, null);
    }

    @Override
    public void send(Context context, Intent intent) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
        // The intent only locates and binds the service; noOpConnection discards the binder, so
        // nothing is delivered through it.
        context.bindService(intent, (ServiceConnection) this.noOpConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Re-records the connection under the name the system reports, then polls the queue until
     * empty, delivering in FIFO order. If the binder is null, polled intents are dropped; a
     * RemoteException loses only that intent, with a warning, and the loop goes on.
     */
    private void attachAndFlush(ComponentName componentName, PendingConnection pendingConnection) {
        MainThreadRunner.logger.logTagged(logTag, StringDecoder.decode(""));
        putConnection(componentName, pendingConnection);
        IntentCallback binder = pendingConnection.getBinder();
        while (true) {
            Intent intent = (Intent) pendingConnection.getQueue().poll();
            if (intent != null) {
                if (binder != null) {
                    try {
                        binder.deliver(intent);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        MainThreadRunner.logger.warnTagged(logTag, StringDecoder.decode("") + intent);
                    }
                }
            } else {
                MainThreadRunner.logger.logTagged(logTag, StringDecoder.decode(""));
                return;
            }
        }
    }

    private void removeConnection(ComponentName componentName) {
        MainThreadRunner.logger.logTagged(logTag, StringDecoder.decode(""));
        clearBinder(componentName);
    }

    /**
     * A null name only logs a warning, because ConcurrentHashMap rejects null keys and put would
     * throw NullPointerException.
     */
    private void putConnection(ComponentName componentName, PendingConnection pendingConnection) {
        if (componentName == null) {
            MainThreadRunner.logger.warnTagged(logTag, StringDecoder.decode(""));
        } else {
            this.connections.put(componentName, pendingConnection);
        }
    }

    private void clearBinder(ComponentName componentName) {
        PendingConnection findConnection = findConnection(componentName);
        if (findConnection != null) {
            findConnection.setBinder(null);
        }
    }

    /**
     * A null name returns null instead of reaching ConcurrentHashMap.get, which throws on null
     * keys.
     */
    private PendingConnection findConnection(ComponentName componentName) {
        return componentName == null ? null : (PendingConnection) this.connections.get(componentName);
    }

    /**
     * Per-component ServiceConnection that holds the current binder and a thread-safe FIFO of
     * intents waiting for it.
     */
    public final class PendingConnection implements ServiceConnection {
        private final ConcurrentLinkedQueue<Intent> queue = new ConcurrentLinkedQueue();

        /**
         * Null until connected and again after a disconnect or binding death; non-null means
         * bindAndSend delivers directly.
         */
        private IntentCallback binder;

        public final IntentCallback getBinder() {
            return this.binder;
        }

        public final void setBinder(IntentCallback intentCallback) {
            this.binder = intentCallback;
        }

        public final ConcurrentLinkedQueue<Intent> getQueue() {
            return this.queue;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Checks.checkParameterNotNull(componentName, StringDecoder.decode(""));
            Checks.checkParameterNotNull(iBinder, StringDecoder.decode(""));
            // asInterface returns the local stub for a same-process binder or a proxy for a remote
            // one.
            this.binder = IntentCallback.Stub.asInterface(iBinder);
            BindingServiceLauncher.this.onConnectionEstablished(componentName, this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Checks.checkParameterNotNull(componentName, StringDecoder.decode(""));
            this.binder = null;
            BindingServiceLauncher.this.disconnect(componentName);
        }

        @Override
        public void onBindingDied(ComponentName componentName) {
            Checks.checkParameterNotNull(componentName, StringDecoder.decode(""));
            this.binder = null;
            BindingServiceLauncher.this.disconnect(componentName);
        }

        public final void enqueue(Intent intent) {
            Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
            this.queue.add(intent);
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
