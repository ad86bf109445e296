/*
 * Process-wide push facade: a singleton that initialises push config, the pending queue table and
 * stats once, registers a system broadcast receiver once, and routes tag and event calls to
 * TagManager and PushEventManager. Configuration values come from a PushListener set through
 * setRemoteService; registerProviders then gives Config2 a ManagerInfoProvider whose getters call
 * back into this singleton's read methods. Each read catches RemoteException and falls back to a
 * default. Without a service, registerProviders does nothing, every read returns its fallback and
 * reported events are dropped.
 */
package app.tracking;

import app.components.SystemEventReceiver;
import app.tracking.AppHost.AppContextHolder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.nip.opa.response.PushEvent;
import com.nip.p.TrustMeta;

import java.util.List;
import java.util.Map;

public class PushManager3 {

    private static final String TAG = "";

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then,
     * and class initialisation makes that creation happen once.
     */
    static class InstanceHolder {
        private static PushManager3 instance = new PushManager3();
    }

    public static PushManager3 getInstance() {
        return InstanceHolder.instance;
    }

    private PushManager3() { }

    private SystemEventReceiver pushReceiver = new SystemEventReceiver();
    private boolean receiverRegistered = false;

    /**
     * This starts as AppContext's context at construction and is replaced by the one passed to
     * init.
     */
    private Context context = AppContext.getContext();
    private AppContextHolder pushConfig= AppContextHolder.getInstance();
    private PushEventManager eventStore = PushEventManager.getInstance();
    private TagManager tagManager =new TagManager();
    private CounterStore statsReporter = CounterStore.getInstance();

    private boolean initialized;

    /**
     * The first check skips the lock once set up; the second, inside the lock on the class object,
     * stops a second thread from repeating the work after waiting.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (PushManager3.class) {
            if (initialized) {
                return;
            }

            // The flag is set only after all four steps finish, so if one throws, initialized
            // stays false and a later init call runs them again.
            this.context = context;
            pushConfig.init(context);
            PendingQueue.getInstance().ensureTable();
            statsReporter.init(context);

            initialized = true;
        }
    }

    public void registerReceiver2() {

        // Without a context the receiver cannot be registered, and the call leaves
        // receiverRegistered false so it can be retried.
        if (context == null) {
            return;
        }

        // The flag stops the same receiver from being registered twice on repeated calls.
        if (!receiverRegistered) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            intentFilter.addAction(StringDecoder.decode(""));
            // The third action is added only on API level 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intentFilter.addAction(StringDecoder.decode(""));
            }
            // Registering on the application context ties the receiver to the process rather than
            // to whatever component supplied the context.
            final Context appContext = context.getApplicationContext();
            appContext.registerReceiver(pushReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Every read method below checks this first and returns its fallback when it is null.
     */
    private PushListener remoteService;

    public void setRemoteService(PushListener remoteService) {
        this.remoteService = remoteService;
    }

    PushListener getRemoteService() {
        return remoteService;
    }

    public void registerProviders(Context context) {
        if (remoteService == null) {
            return;
        }
        // The provider keeps the context passed to this call and returns its application context
        // each time it is asked.
        AppContext.getInstance().setContextProvider(new ContextProvider() {
            @Override
            public Context getContext() {
                return context.getApplicationContext();
            }
        });
        // Config2 reads all its values through this provider, which goes back to the singleton, so
        // it sees whatever service is current at call time.
        Config2.getInstance().setService(new ManagerInfoProvider());

    }

    /**
     * Returns the service's token, or an empty string when there is no service or the remote call
     * throws; the read methods below follow the same pattern with other calls.
     */
    private String readRegId() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getToken();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readAppId() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getAppId();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readChannel() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readSubscribeId() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getLocale();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike most readers, the fallback here is a decoded constant, and the exception path falls
     * through to the same return.
     */
    private String readRomName() {
        if (remoteService == null) {
            return StringDecoder.decode("");
        }
        try {
            return remoteService.getSessionKey();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return StringDecoder.decode("");
    }

    private String readRomVersion() {
        if (remoteService == null) {
            return StringDecoder.decode("");
        }
        try {
            return remoteService.getUserId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return StringDecoder.decode("");
    }

    /**
     * The caller's default is returned both without a service and on RemoteException, so callers
     * always get their own fallback.
     */
    private String readProperty(String key, String defaultValue) {
        if (remoteService == null) {
            return defaultValue;
        }
        try {
            return remoteService.lookup(key, defaultValue);
        } catch (RemoteException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    private String readSdkVersion() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readPlatform() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getPackageName();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readBrand() {
        if (remoteService == null) {
            return "";
        }

        try {
            return remoteService.getRegion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readUserTag() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getAdId();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readModel() {
        if (remoteService == null) {
            return "";
        }
        try {
            return remoteService.getTimezone();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null rather than a default object when the service is absent or fails.
     */
    private TrustMeta readTrustMeta() {
        if (remoteService == null) {
            return null;
        }
        try {
            return remoteService.getTrustMeta();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Without a service the event is dropped; a failing remote call is printed and not rethrown.
     */
    private void reportEvent(String event, String message, Map<String, Object> params){
        if (remoteService != null) {
            try {
                remoteService.sendParams(event, message, params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The getter names do not match the service calls they use: getAppId returns getToken,
     * getSenderId returns getAppId, getProjectId returns getChannel, getAccessKey returns
     * getLocale, getRegionCode returns getSessionKey and getDeviceId returns getUserId.
     */
    public static class ManagerInfoProvider implements PushConfig {
        @Override
        public String getAppId() {
            return PushManager3.getInstance().readRegId();
        }

        @Override
        public String getSenderId() {
            return PushManager3.getInstance().readAppId();
        }

        @Override
        public String getProjectId() {
            return PushManager3.getInstance().readChannel();
        }

        @Override
        public String getAccessKey() {

            return PushManager3.getInstance().readSubscribeId();
        }

        @Override
        public String getRegionCode() {
            return PushManager3.getInstance().readRomName();
        }

        @Override
        public String getDeviceId() {
            return PushManager3.getInstance().readRomVersion();
        }

        @Override
        public String resolveValue(String key, String defaultValue) {
            return PushManager3.getInstance().readProperty(key, defaultValue);
        }

        @Override
        public String getUserAgent() {
            return PushManager3.getInstance().readSdkVersion();
        }

        @Override
        public String getServerUrl() {
            return PushManager3.getInstance().readPlatform();
        }

        @Override
        public String getChannelName() {
            return PushManager3.getInstance().readBrand();
        }

        /**
         * equals is called on the decoded constant, and this is true only when the service's ad id
         * equals it; a missing service yields an empty string.
         */
        @Override
        public boolean isPushEnabled() {
            return StringDecoder.decode("").equals(PushManager3.getInstance().readUserTag());
        }

        @Nullable
        @Override
        public String getLocale() {
            return PushManager3.getInstance().readModel();
        }

        @Override
        public TrustMeta getTrustMeta() {
            return PushManager3.getInstance().readTrustMeta();
        }

        @Override
        public void reportEvent(String event, String message, Map<String, Object> params) {
            PushManager3.getInstance().reportEvent(event, message, params);
        }
    }

    /**
     * Both tag methods log first, then delegate to the TagManager created with this singleton.
     */
    public void clearTags() {
        LogDispatcher.info(TAG, StringDecoder.decode(""));
        tagManager.clearTags();
    }

    public void addTag(String tag) {
        LogDispatcher.info(TAG, StringDecoder.decode("") + tag);
        tagManager.addTag(tag);
    }

    /**
     * Calls eventStore.initialize rather than sending anything itself.
     */
    public void flushEvents() {
        eventStore.initialize();
    }

    public List<PushEvent> getPushEvents() {
        LogDispatcher.info(TAG, StringDecoder.decode(""));
        return eventStore.getEventsToShow();
    }

    /**
     * The callback is passed through to PushEventManager.recordShow along with the identity and
     * category.
     */
    public void sendEvent(String identity, String category, ShowCallback callback) {
        LogDispatcher.info(TAG, StringDecoder.decode("") + identity);
        eventStore.recordShow(identity, category, callback);
    }


    /**
     * These four names do not match their targets: unbindTopic marks an event done, subscribeTopic
     * reports it cleared, unsubscribeTopic reports it dismissed, and bindTopic reports it added
     * with a notification id.
     */
    public void unbindTopic(String callbackId) {
        eventStore.markEventDone(callbackId);
    }

    public void subscribeTopic(String callbackId) {
        eventStore.onEventCleared(callbackId);
    }

    public void unsubscribeTopic(String callbackId) {
        eventStore.onEventDismissed(callbackId);
    }

    public void bindTopic(String callbackId, String notifyId) {
        eventStore.onEventAdded(callbackId, notifyId);
    }
}
