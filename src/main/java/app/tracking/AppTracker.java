/*
 * Reports an app install to a remote endpoint once the device is activated. setAppKey stores the
 * key, reports it to the event sink and registers a token listener with the activation manager. If
 * activation has already happened, it drops the listener and reports at once; otherwise the
 * listener's token callback triggers the report. reportInstall sends the stored key through the
 * host's requester, and TrackerCallback handles the reply.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AppTracker {

    public static final AppTracker INSTANCE = new AppTracker();
    private static String appKey;
    /**
     * Shared across calls; set to null once the install has been reported directly, so no later
     * token can trigger a second report through it.
     */
    private static ActivationManager.TokenListener listener = new ActivationManager.TokenListener() {
        @Override
        public void onTokenReceived(String token) {
            INSTANCE.reportInstall();
        }
    };
    private final void reportInstall() {
        Map appKeyMap = new HashMap();
        // A missing key is sent as an empty string rather than null.
        appKeyMap.put(StringDecoder.decode(""), appKey != null ? appKey : "");
        AppHost.instance.getRequester().report(StringDecoder.decode(""), appKeyMap, new TrackerCallback());
    }
    public final void setAppKey(String key) {
        // A null or empty key changes nothing: no state is stored and nothing is reported or
        // registered.
        if (!TextUtils.isEmpty(key)) {
            appKey = key;
            EventSink eventSink = AppHost.instance.getEventSink();
            ActivationKeys activationKeys = ActivationKeys.INSTANCE;
            String completeKey = activationKeys.getKeyPrefix() + activationKeys.getKeySuffix();
            eventSink.report(completeKey, key);
            ActivationManager.Factory factory = ActivationManager.factory;
            Context applicationContext = AppHost.instance.getContext().getApplicationContext();
            ActivationManager manager = factory.getInstance(applicationContext);
            // Registered before the activation check; if already activated it is removed again and
            // the report runs here instead.
            manager.addListener(listener);
            Activation activation = Activation.INSTANCE;
            boolean activated = activation.isActivated(AppHost.instance.getContext());
            if (activated) {
                manager.removeListener(listener);
                listener = null;
                reportInstall();
            }
        }
    }
    private AppTracker() {
    }
}
