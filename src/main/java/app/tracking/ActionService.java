/*
 * Binder IPC contract with a single no-argument call, perform. On the receiving side,
 * Stub.onTransact checks the caller's interface token, runs perform and writes an empty success
 * reply. On the calling side, asInterface returns the local object when the binder lives in this
 * process; otherwise it wraps the binder in Proxy2, which writes the token, sends
 * TRANSACTION_perform and rethrows any exception the other side reported. Calls pair up only if
 * the descriptor passed to attachInterface, queryLocalInterface, enforceInterface and
 * writeInterfaceToken is the same on both sides.
 */
package app.tracking;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ActionService extends IInterface {
    void perform() throws RemoteException;

    abstract static class Stub extends Binder implements ActionService {

        private static final String DESCRIPTOR = StringDecoder.decode("");

        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static ActionService asInterface(IBinder obj) {

            // A null binder yields null rather than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }

            // queryLocalInterface finds an object only when it was attached in this process under
            // the same descriptor, so local callers skip the Parcel round trip.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ActionService))) {
                return ((ActionService) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // The framework's descriptor query is answered with the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_perform:
                    // enforceInterface throws when the incoming token does not match, so perform
                    // never runs for a mismatched caller.
                    data.enforceInterface(descriptor);
                    perform();
                    reply.writeNoException();
                    return true;
            }

            // Codes other than these two fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy2 implements ActionService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void perform() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel.
                    remote.transact(Stub.TRANSACTION_perform, data, reply, 0);
                    // Rethrows an exception that the remote onTransact wrote; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Both Stub.onTransact and Proxy2.perform must use this same code, the first value Binder
         * reserves for user calls.
         */
        static final int TRANSACTION_perform = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
