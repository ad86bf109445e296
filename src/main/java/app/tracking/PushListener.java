/*
 * Defines a Binder IPC contract through which a client hands push events to a serving process and
 * asks it for string values, a TrustMeta object, a key lookup and a parameter upload. Stub is
 * subclassed on the serving side, and asInterface gives callers either that local object or a
 * Proxy. The Proxy marshals each call into a Parcel under a fixed code from 1 to 15, and
 * Stub.onTransact unmarshals it. For each code the Proxy's write order and onTransact's read order
 * must match. Every Proxy call passes flags 0, so it blocks until the reply comes back.
 */
package app.tracking;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nip.opa.response.PushEvent;
import com.nip.p.TrustMeta;

import java.util.Map;

public interface PushListener extends IInterface {
    boolean dispatchEvent(PushEvent pushEvent, boolean flag) throws RemoteException;

    String getAdId() throws RemoteException;

    String getAppId() throws RemoteException;

    String getChannel() throws RemoteException;

    String getLocale() throws RemoteException;

    String getPackageName() throws RemoteException;

    String getRegion() throws RemoteException;

    String getSessionKey() throws RemoteException;

    String getTimezone() throws RemoteException;

    String getToken() throws RemoteException;

    TrustMeta getTrustMeta() throws RemoteException;

    String getUserId() throws RemoteException;

    String getVersion() throws RemoteException;

    /**
     * The key and the default go over the wire in that order. What the default means is up to the
     * serving implementation.
     */
    String lookup(String key, String defaultValue) throws RemoteException;

    /**
     * The map crosses as a Parcel map, so its values must be types that Parcel.writeMap accepts.
     * On the receiving side it comes back as a HashMap.
     */
    void sendParams(String type, String name, Map params) throws RemoteException;

    /**
     * Serving-side base class. Subclasses implement the PushListener methods, and the constructor
     * registers this object so that in-process callers find it through queryLocalInterface.
     */
    public static abstract class Stub extends Binder implements PushListener {
        /**
         * Answer to the interface query, also checked by enforceInterface on every numbered call.
         * Proxy writes its token from a separate StringDecoder.decode call, so both calls must
         * yield the same text for calls to pass.
         */
        private static final String DESCRIPTOR = StringDecoder.decode("");

        /**
         * Client-side wrapper around a remote IBinder. Each method obtains a data and a reply
         * Parcel, writes the token and any arguments, transacts with its code, rethrows a remote
         * exception through readException and then reads the result. Both parcels are recycled in
         * finally, even when transact or readException throws.
         */
        static class Proxy implements PushListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean dispatchEvent(PushEvent pushEvent, boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // A null event travels as a presence int of 0 with no body. Otherwise a 1 is
                    // followed by the event's own parcel form, which case 1 mirrors on the
                    // receiving side.
                    if (pushEvent != null) {
                        data.writeInt(1);
                        pushEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(flag ? 1 : 0);
                    // readException must come before any read of the result, because the reply
                    // begins with the header written by writeNoException.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply int means true. Case 1 writes 1 or 0.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Codes 2 to 7 and 9 to 13 share this shape: no arguments and one string read back,
             * which is null if the server returned null.
             */
            public String getToken() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getAppId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getChannel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getLocale() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getUserId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSessionKey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Case 8 reads these two strings back in the same order, so swapping the writes on one
             * side would silently swap the arguments.
             */
            public String lookup(String key, String defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(key);
                    data.writeString(defaultValue);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getPackageName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getRegion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getAdId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getTimezone() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 14 is the only getter that returns a Parcelable.
             */
            public TrustMeta getTrustMeta() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    // A leading 0 means the server returned null. Otherwise TrustMeta.CREATOR
                    // rebuilds the object from the rest of the reply.
                    return reply.readInt() != 0 ? TrustMeta.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Nothing is read from the reply, but readException still runs so that a server-side
             * exception surfaces when this call returns.
             */
            public void sendParams(String type, String name, Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(type);
                    data.writeString(name);
                    data.writeMap(params);
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * attachInterface ties this object to the descriptor, so asInterface in the same process
         * returns it directly with no parceling.
         */
        public Stub() {
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * A null binder gives null. A binder whose local interface is a PushListener is returned
         * as is. Any other binder, such as one from another process, is wrapped in a new Proxy on
         * every call.
         */
        public static PushListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof PushListener)) {
                return new Proxy(binder);
            }
            return (PushListener) localInterface;
        }

        /**
         * The Stub is itself the Binder, while Proxy returns the remote binder it wraps.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread of the serving process. For each known code it checks the token,
         * reads the arguments in Proxy's order, calls the subclass method, writes the no-exception
         * header and then the result. An exception from the subclass propagates out of onTransact
         * before writeNoException is reached.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, the framework's interface-name query.
            // It replies with the descriptor and checks no token.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so a mismatched client fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors Proxy.dispatchEvent: a presence int of 0 yields a null event, and
                    // otherwise PushEvent.CREATOR rebuilds it.
                    PushEvent pushEvent = data.readInt() != 0 ? PushEvent.CREATOR.createFromParcel(data) : null;
                    boolean flag = data.readInt() != 0;
                    boolean dispatchEvent = dispatchEvent(pushEvent, flag);
                    reply.writeNoException();
                    // The boolean result becomes 1 or 0, which Proxy reads as nonzero for true.
                    reply.writeInt(dispatchEvent ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    String token = getToken();
                    reply.writeNoException();
                    reply.writeString(token);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    String appId = getAppId();
                    reply.writeNoException();
                    reply.writeString(appId);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    String channel = getChannel();
                    reply.writeNoException();
                    reply.writeString(channel);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    String locale = getLocale();
                    reply.writeNoException();
                    reply.writeString(locale);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    String userId = getUserId();
                    reply.writeNoException();
                    reply.writeString(userId);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    String sessionKey = getSessionKey();
                    reply.writeNoException();
                    reply.writeString(sessionKey);
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString is the key
                    // and the second the default, matching Proxy.lookup's write order.
                    String lookup = lookup(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(lookup);
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    String version = getVersion();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = getPackageName();
                    reply.writeNoException();
                    reply.writeString(packageName);
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    String region = getRegion();
                    reply.writeNoException();
                    reply.writeString(region);
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    String adId = getAdId();
                    reply.writeNoException();
                    reply.writeString(adId);
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    String timezone = getTimezone();
                    reply.writeNoException();
                    reply.writeString(timezone);
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    TrustMeta trustMeta = getTrustMeta();
                    reply.writeNoException();
                    // The presence int is read by Proxy.getTrustMeta before it calls CREATOR.
                    if (trustMeta != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value.
                        trustMeta.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    // Left-to-right evaluation gives type, then name, then the map. readHashMap
                    // uses this class's loader, so any custom value classes in the map must be
                    // loadable by it.
                    sendParams(data.readString(), data.readString(), data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder.onTransact, which handles the framework's own codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
