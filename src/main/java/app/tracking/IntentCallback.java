/*
 * Binder IPC interface with one call, deliver, which carries an optional Intent across processes.
 * Stub is the receiving side: it attaches itself under DESCRIPTOR and turns transaction code 1
 * into a deliver call. Proxy2 is the calling side: it writes the interface token, a presence flag
 * and the Intent, then transacts code 1. asInterface chooses between the two, returning the local
 * object when the binder is in the same process.
 */
package app.tracking;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IntentCallback
extends IInterface {
    public void deliver(Intent intent) throws RemoteException;

    public abstract class Stub
    extends Binder
    implements IntentCallback {
        private static final String DESCRIPTOR = StringDecoder.decode("");

        public Stub() {
            this.attachInterface((IInterface)this, StringDecoder.decode(""));
        }

        public static IntentCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder is local, and calls on
            // that object skip parceling.
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof IntentCallback) {
                return (IntentCallback)((Object)local);
            }
            return new Proxy2(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // This value equals IBinder.INTERFACE_TRANSACTION, which asks for the descriptor,
                // so the reply is the descriptor string.
                case 1598968902: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Code 1 falls out of the switch into the deliver handling below; every other code
                // goes to Binder's default onTransact.
                case 1: 
            }
            data.enforceInterface(DESCRIPTOR);
            // A leading int marks presence: 0 means a null Intent, any other value means a
            // parceled Intent follows, matching what Proxy2.deliver writes.
            Parcelable parcelable = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
            this.deliver((Intent)((Object)parcelable));
            reply.writeNoException();
            return true;
        }

        static class Proxy2
        implements IntentCallback {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void deliver(Intent intent) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(""));
                    if (intent != null) {
                        parcel.writeInt(1);
                        intent.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // With flags 0 this is a blocking two-way call, and readException rethrows any
                    // exception the remote side wrote into the reply.
                    this.remote.transact(1, parcel, parcel2, 0);
                    parcel2.readException();
                }
                finally {
                    // Both parcels are recycled even when transact or readException throws.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
