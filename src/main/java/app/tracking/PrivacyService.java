/*
 * Binder interface with two calls that take no arguments, acceptPolicy and revokePolicy. A service
 * implements Stub, and a client turns the IBinder it receives into a PrivacyService with
 * asInterface. That returns the stub itself within the same process and a Proxy2 otherwise. Proxy2
 * sends each call as a numbered transaction carrying an interface token. Stub.onTransact checks
 * the token, runs the matching method and writes an empty success reply.
 */
package app.tracking;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PrivacyService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements PrivacyService {
        private static final String descriptor = StringDecoder.decode("");

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this stub under the interface descriptor so that queryLocalInterface finds
            // it locally; the string decoded here must equal descriptor, or asInterface will
            // always build a proxy.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Cast an IBinder object into a PrivacyService interface,
         * generating a proxy if needed.
         */
        public static PrivacyService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(descriptor);
            // A local match is used directly, with no parceling; any other binder is wrapped in a
            // Proxy2.
            if (((iin != null) && (iin instanceof PrivacyService))) {
                return ((PrivacyService) iin);
            }
            return new Stub.Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_acceptPolicy: {
                    // enforceInterface throws SecurityException if the token the caller wrote
                    // differs from descriptor.
                    data.enforceInterface(descriptor);
                    this.acceptPolicy();
                    // This empty exception header is what lets the proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_revokePolicy: {
                    data.enforceInterface(descriptor);
                    this.revokePolicy();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy2 implements PrivacyService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public void acceptPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Flag 0 makes the call synchronous: transact blocks until the stub has
                    // replied, then readException rethrows any exception the remote side reported.
                    remote.transact(Stub.TRANSACTION_acceptPolicy, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void revokePolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    remote.transact(Stub.TRANSACTION_revokePolicy, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; both sides must agree on them, so
         * renumbering breaks calls between processes built with different numbering.
         */
        static final int TRANSACTION_acceptPolicy = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_revokePolicy = FIRST_CALL_TRANSACTION + 1;
    }

    public void acceptPolicy() throws RemoteException;

    public void revokePolicy() throws RemoteException;
}
