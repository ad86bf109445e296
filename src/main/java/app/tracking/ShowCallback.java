/*
 * Defines a two-method Binder contract, start and stop, whose calls take no arguments and return
 * nothing. Stub is subclassed in the serving process, and asInterface hands callers either that
 * local object or a Proxy. The Proxy sends code 1 for start and code 2 for stop and waits for the
 * reply each time. Because it waits, a server-side exception is rethrown to the caller by
 * readException.
 */
package app.tracking;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ShowCallback extends IInterface {
    void start() throws RemoteException;

    void stop() throws RemoteException;

    public static abstract class Stub extends Binder implements ShowCallback {
        private static final String DESCRIPTOR = StringDecoder.decode("");

        /**
         * Each call obtains two parcels and recycles them in finally, even when transact throws.
         */
        static class Proxy implements ShowCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * A binder from this process whose local interface is a ShowCallback is returned directly.
         * Other binders get a new Proxy on every call.
         */
        public static ShowCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ShowCallback)) {
                return new Proxy(binder);
            }
            return (ShowCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with DESCRIPTOR and no token
            // check.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                start();
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(DESCRIPTOR);
                stop();
                reply.writeNoException();
                return true;
            }
        }
    }
}
