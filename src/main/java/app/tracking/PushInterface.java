/*
 * Binder contract of the push service. On the service side, Stub unpacks each incoming transaction
 * and calls the matching one of the thirteen methods. Transaction codes are FIRST_CALL_TRANSACTION
 * plus the method's position, from 0 for registerListener to 12 for acknowledge, so the
 * declaration order and the switch must stay in step.
 */
package app.tracking;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nip.opa.response.PushEvent;

import java.util.List;

/** AIDL interface of the bound push service (app.components.PushService). */
public interface PushInterface extends IInterface {
    void registerListener(PushListener listener) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void clearEvents() throws RemoteException;

    List<PushEvent> getEvents() throws RemoteException;

    void subscribe(String topic, String title, ShowCallback showCallback) throws RemoteException;

    void unsubscribe(String topic) throws RemoteException;

    void setToken(String topic) throws RemoteException;

    void unregister(String topic) throws RemoteException;

    void setAlias(String alias, String topic) throws RemoteException;

    void reset() throws RemoteException;

    void flush() throws RemoteException;

    void acknowledge(String topic) throws RemoteException;

    public static abstract class Stub extends Binder implements PushInterface {
        private static final String DESCRIPTOR = "app.tracking.PushInterface";

        public Stub() {
            // attachInterface lets a caller in the same process get this object back directly
            // instead of going through parcels.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before enforceInterface, because that query carries
            // no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the thirteen known offsets go to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 12) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the interface token the caller wrote first; a mismatched descriptor throws
            // SecurityException.
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    registerListener(PushListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 1:
                    start();
                    break;
                case 2:
                    stop();
                    break;
                case 3:
                    clearEvents();
                    break;
                case 4:
                    // getEvents is the only call with a result: the no-exception header goes
                    // before the list, which is the order the reading side expects.
                    List<PushEvent> events = getEvents();
                    reply.writeNoException();
                    reply.writeTypedList(events);
                    return true;
                case 5:
                    // Arguments are read in the order the caller wrote them: topic, then title,
                    // then the callback binder.
                    subscribe(data.readString(), data.readString(), ShowCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 6:
                    unsubscribe(data.readString());
                    break;
                case 7:
                    setToken(data.readString());
                    break;
                case 8:
                    unregister(data.readString());
                    break;
                case 9:
                    setAlias(data.readString(), data.readString());
                    break;
                case 10:
                    reset();
                    break;
                case 11:
                    flush();
                    break;
                // Only offset 12 reaches default, since the range check above excludes every other
                // code.
                default:
                    acknowledge(data.readString());
                    break;
            }
            // Each void call replies with just the no-exception header.
            reply.writeNoException();
            return true;
        }
    }
}
