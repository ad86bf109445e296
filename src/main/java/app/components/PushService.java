/*
 * Bound service that exposes PushInterface, so a client can drive PushManager3: register a
 * listener, start providers, manage topics and tags, and read push events. Every client call is
 * forwarded to the singleton manager, so the state lives there and not in the service. onCreate
 * initialises the manager, registers its receiver and calls DateParser.schedule. On Android O and
 * later it also creates a notification channel and shows a foreground notification. START_STICKY
 * asks the system to recreate the service if it is killed.
 */
package app.components;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.nip.opa.response.PushEvent;

import java.util.List;

import app.tracking.DateParser;
import app.tracking.LogDispatcher;
import app.tracking.NotificationHelper;
import app.tracking.PushInterface;
import app.tracking.PushManager3;
import app.tracking.PushListener;
import app.tracking.ShowCallback;
import app.tracking.StringDecoder;

public class PushService extends Service {
    private static final String logTag = "";

    /**
     * Calls from another process run these methods on binder threads; each one only forwards to
     * PushManager3, except reset, which does nothing.
     */
    private final PushInterface.Stub binder = new PushInterface.Stub() {
        @Override
        public void registerListener(PushListener listener) throws RemoteException {
            PushManager3.getInstance().setRemoteService(listener);
        }

        @Override
        public void start() throws RemoteException {
            PushManager3.getInstance().registerProviders(PushService.this.getApplicationContext());
        }

        @Override
        public void stop() throws RemoteException {
            PushManager3.getInstance().flushEvents();
        }

        // This call and flush both clear the manager's tags, while acknowledge adds the given
        // topic as a tag.
        @Override
        public void clearEvents() throws RemoteException {
            PushManager3.getInstance().clearTags();
        }

        @Override
        public List<PushEvent> getEvents() throws RemoteException {
            return PushManager3.getInstance().getPushEvents();
        }

        // Method names map to differently named manager calls: subscribe sends an event with the
        // title and callback, unsubscribe unbinds a topic, setToken subscribes, unregister
        // unsubscribes and setAlias binds.
        @Override
        public void subscribe(String topic, String title, ShowCallback showCallback) throws RemoteException {
            LogDispatcher.info(logTag, StringDecoder.decode("") + topic);
            PushManager3.getInstance().sendEvent(topic, title, showCallback);
        }

        @Override
        public void unsubscribe(String topic) throws RemoteException {
            PushManager3.getInstance().unbindTopic(topic);
        }

        @Override
        public void setToken(String topic) throws RemoteException {
            PushManager3.getInstance().subscribeTopic(topic);
        }

        @Override
        public void unregister(String topic) throws RemoteException {
            PushManager3.getInstance().unsubscribeTopic(topic);
        }

        @Override
        public void setAlias(String alias, String topic) throws RemoteException {
            PushManager3.getInstance().bindTopic(alias, topic);
        }

        @Override
        public void reset() throws RemoteException {
        }

        @Override
        public void flush() throws RemoteException {
            PushManager3.getInstance().clearTags();
        }

        @Override
        public void acknowledge(String topic) throws RemoteException {
            PushManager3.getInstance().addTag(topic);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        PushManager3.getInstance().init(getApplicationContext());
        PushManager3.getInstance().registerReceiver2();
        DateParser.schedule(this, logTag);
        // From Android O on, the service shows a foreground notification on a channel it creates
        // first, which keeps it running under the background-service limits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel(this);
            NotificationHelper.showForegroundNotification(this);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client binds to the same stub instance.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
