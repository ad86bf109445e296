/*
 * Reads the install referrer and reports it once as an install_referrer event with the referrer,
 * click time, install-begin time and instant flag. connectReferrer checks a done flag in private
 * preferences and builds a client. When setup finishes with code 0, it asks the client for the
 * details, passes them to report and then sets the flag. The client is released after every setup
 * callback. The flag is written only when fetching the details does not throw RemoteException.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the install referrer once per install (the service process's InitRunnable): connects the
 * referrer client (AdLoader2), reports what it hands back through the host tracker and releases
 * the client. A failed or lost connection is tried again at the next start.
 */
public final class ReferrerTracker {
    public static final Companion Companion = new Companion();

    private static final String PREFS = "install_referrer";
    private static final String KEY_DONE = "referrer_read";
    private static final String EVENT_REFERRER = "install_referrer";
    private static final String KEY_REFERRER = "referrer";
    private static final String KEY_CLICK_TIME = "click_time";
    private static final String KEY_INSTALL_TIME = "install_begin_time";
    private static final String KEY_INSTANT = "instant";
    /**
     * Only this response code leads to reading details; any other code just releases the client.
     */
    private static final int RESPONSE_OK = 0;

    private ReferrerTracker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void connectReferrer(Context context) {
            if (context == null) {
                return;
            }
            final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // The flag lives in preferences under the application context, so once it is set no
            // client is built again, even after a restart.
            if (prefs.getBoolean(KEY_DONE, false)) {
                return;
            }
            final AdLoader2 client = AdLoader2.builder(context.getApplicationContext()).build();
            client.configure(new InstallReferrerListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (responseCode == RESPONSE_OK) {
                        try {
                            // If this throws RemoteException, the flag stays unset. Null details
                            // make report return early, but the flag is still set on the next
                            // line.
                            report(client.createAdPresenter());
                            prefs.edit().putBoolean(KEY_DONE, true).apply();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs for success and failure codes alike, and after the catch, so the client
                    // is released once per setup callback.
                    client.release();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        }

        private void report(ReferrerDetails details) {
            if (details == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            String referrer = details.getInstallReferrer();
            // A null referrer is stored as "" so the event always carries the key.
            params.put(KEY_REFERRER, referrer != null ? referrer : "");
            params.put(KEY_CLICK_TIME, details.getReferrerClickTimestampSeconds());
            params.put(KEY_INSTALL_TIME, details.getInstallBeginTimestampSeconds());
            params.put(KEY_INSTANT, details.isGooglePlayInstant());
            AppHost.INSTANCE.getTracker().track(EVENT_REFERRER, params);
        }
    }
}
