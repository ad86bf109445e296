/*
 * Binds to the store's install referrer service and reads this app's referrer through a hand-built
 * Binder transaction. The state moves from DISCONNECTED to CONNECTING in configure, and to
 * CONNECTED when ReferrerConnection receives the binder. It returns to DISCONNECTED on a
 * disconnect, a failed bind or a failed transaction, and becomes CLOSED in release, after which
 * configure answers only RESULT_DEVELOPER_ERROR. The binder and connection fields are shared
 * between this class and its ServiceConnection. createAdPresenter works only after
 * onServiceConnected has run.
 */
package app.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * AdLoader2 over the Play Store's install referrer service: configure() binds to the service and reports
 * the result to the listener, createAdPresenter() asks the bound service for this app's referrer details,
 * release() unbinds. Result codes given to InstallReferrerListener.onInstallReferrerSetupFinished:
 * 0 connected, 1 service unavailable, 3 wrong use (connecting already, or released).
 */
final class AdLoaderImpl extends AdLoader2 {
    static final int RESULT_OK = 0;
    static final int RESULT_SERVICE_UNAVAILABLE = 1;
    static final int RESULT_DEVELOPER_ERROR = 3;

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CLOSED = 3;

    private static final String STORE_PACKAGE = "com.android.vending";
    private static final String SERVICE_CLASS = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    private static final int TRANSACTION_GET_INSTALL_REFERRER = 1;
    private static final String KEY_PACKAGE_NAME = "package_name";

    private final Context context;
    private int state = STATE_DISCONNECTED;
    private IBinder service;
    private ReferrerConnection connection;

    AdLoaderImpl(Context context) {
        // Uses the application context when there is one, so the long-lived binding is not tied to
        // a shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isLoaded() {
        // All three must hold. After release the state is CLOSED and both fields are null, so this
        // stays false.
        return state == STATE_CONNECTED && service != null && connection != null;
    }

    @Override
    public void configure(InstallReferrerListener listener) {
        if (isLoaded()) {
            listener.onInstallReferrerSetupFinished(RESULT_OK);
            return;
        }
        // A second configure while a bind is pending is refused instead of binding twice. The same
        // answer follows release.
        if (state == STATE_CONNECTING || state == STATE_CLOSED) {
            listener.onInstallReferrerSetupFinished(RESULT_DEVELOPER_ERROR);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(STORE_PACKAGE, SERVICE_CLASS));
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // Resolving the intent first confirms the service exists and belongs to the store package.
        // Otherwise the listener gets code 1 and nothing is bound.
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null
                || !STORE_PACKAGE.equals(services.get(0).serviceInfo.packageName)) {
            state = STATE_DISCONNECTED;
            listener.onInstallReferrerSetupFinished(RESULT_SERVICE_UNAVAILABLE);
            return;
        }
        connection = new ReferrerConnection(listener);
        // CONNECTING is set before bindService, so a repeated configure during the bind is
        // refused.
        state = STATE_CONNECTING;
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // A SecurityException from binding is treated like bindService returning false.
            bound = false;
        }
        if (!bound) {
            // Clearing the connection on a failed bind keeps release from unbinding a connection
            // that was never bound.
            connection = null;
            state = STATE_DISCONNECTED;
            listener.onInstallReferrerSetupFinished(RESULT_SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public ReferrerDetails createAdPresenter() throws RemoteException {
        IBinder binder = service;
        if (!isLoaded() || binder == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle request = new Bundle();
        request.putString(KEY_PACKAGE_NAME, context.getPackageName());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            // The 1 marks that a non-null Bundle follows, in the AIDL parcel layout; the reply
            // uses the same marker.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            binder.transact(TRANSACTION_GET_INSTALL_REFERRER, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply before the
            // result is read.
            reply.readException();
            Bundle result = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            // A reply without a Bundle becomes an empty Bundle, so ReferrerDetails never receives
            // null.
            return new ReferrerDetails(result != null ? result : new Bundle());
        } catch (RemoteException e) {
            // A failed call marks the state as disconnected, so isLoaded turns false and the
            // caller must configure again before the next request.
            state = STATE_DISCONNECTED;
            throw e;
        } finally {
            // Both parcels are recycled on every path, including the rethrown RemoteException.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void release() {
        // CLOSED is set first, so any later configure is refused even if unbinding fails.
        state = STATE_CLOSED;
        if (connection != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is no longer
                // registered; that case is ignored.
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
                // not bound any more
            }
            connection = null;
        }
        service = null;
    }

    private final class ReferrerConnection implements ServiceConnection {
        private final InstallReferrerListener listener;

        ReferrerConnection(InstallReferrerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
            state = STATE_CONNECTED;
            listener.onInstallReferrerSetupFinished(RESULT_OK);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            state = STATE_DISCONNECTED;
            // The connection stays bound here, so the system may reconnect later. That runs
            // onServiceConnected again and reports RESULT_OK a second time.
            listener.onInstallReferrerServiceDisconnected();
        }
    }
}
