/*
 * Serves as the app's event sink. Most string-keyed overloads pass straight through to the
 * analytics tracker. The int-code overloads add two entries to the given map, log through
 * EventLogger5 when a logger exists, and record an ad event through TrackingApi. The no-argument
 * report() initializes Analytics once and then enables tracking. reportOnce() and
 * reportLater(String) run rate-limited checks that skip while their pending flag is set or when
 * too little time has passed since the timestamp under their key. Otherwise they set the flag and
 * submit after activation, and the result callbacks later clear the flag and store a new timestamp
 * on success.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class AdManager2 implements EventSink {
    /**
     * Volatile so the double-checked creation in Accessor.ensureInstance sees a fully built
     * instance from any thread.
     */
    private static volatile AdManager2 instance;
    public static final Accessor accessor = new Accessor();

    // Minimum time between two runs of the same check, in milliseconds.
    private static long intervalMillis = 300000;
    /**
     * Preference key for the time of the last successful primary check; reportOnce() reads it and
     * resultCallback writes it on code 0.
     */
    private static String primaryKey = StringDecoder.decode("");
    /**
     * Preference key for the last successful secondary check; reportLater(String) reads it and
     * ActivityResultCallback writes it.
     */
    private static String secondaryKey = StringDecoder.decode("");
    // While set, the next call clears the flag and skips the check.
    private static boolean resultPending = false;
    /**
     * Same role as resultPending, but for the secondary check in reportLater(String);
     * ActivityResultCallback clears it.
     */
    private static boolean activityPending = false;
    /**
     * Set only after Analytics.init returns normally, so a failed init leaves report() free to try
     * again on the next call.
     */
    private static boolean initialized = false;

    /**
     * Result handler for the primary submission. Code 0 stores the success time, so reportOnce()
     * then waits at least intervalMillis before running again. Code 1 asks Activation again when
     * not yet activated, and other codes only clear the pending flag.
     */
    private static final ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(int resultCode, String data) {
            AdManager2.setResultPending(false);
            if (resultCode == 0) {
                AppHost.INSTANCE.setLastResult(StringDecoder.decode(""));
                AppPrefs.Companion.getInstance().putLong(
                        AdManager2.accessor.getPrimaryKey(),
                        System.currentTimeMillis()
                );
            } else if (resultCode == 1) {
                if (!ActivationManager.Companion.getInstance(
                        AppHost.INSTANCE.getActivity().getApplicationContext())
                        .isActivated()) {
                    Activation.INSTANCE.isActivated(AppHost.INSTANCE.getActivity());
                }
            }
        }
    };

    /**
     * A single shared parameter object passed to both the primary and the secondary submissions.
     */
    private static final AdConfig2 configCallback = new AdConfig2();

    /**
     * Used when activation is not finished at the time of reportOnce(); once a token arrives, it
     * submits the primary report with the same config and callback.
     */
    private static final ActivationManager.TokenListener loadCallback = new ActivationManager.TokenListener() {
        @Override
        public void onTokenReceived(String token) {
            ReportSender.submitPrimary(
                    (ReportParams) AdManager2.getConfig(),
                    AdManager2.getResultCallback()
            );
        }
    };

    private AdManager2() {
    }

    @Override
    public void report() {
        if (initialized) return;

        // An IllegalArgumentException from Analytics.init is swallowed, so initialized stays false
        // and tracking is not enabled.
        try {
            Analytics.init(new TrackingPolicy());
            initialized = true;
            this.reportLater();
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void report(String eventName) {
        AnalyticsTracker2.Companion.getTracker().trackEvent2(eventName, StringDecoder.decode(""));
    }

    @Override
    public void report(String eventName, Map<String, Object> params) {
        AnalyticsTracker2.Companion.getTracker().trackEventWithParams(eventName, params);
    }

    @Override
    public void report(String eventName, int value) {
        AnalyticsTracker2.Companion.getTracker().trackEventInt(eventName, value);
    }

    @Override
    public void report(String eventName, String value) {
        AnalyticsTracker2.Companion.getTracker().trackEvent2(eventName, value);
    }

    @Override
    public void report(String eventName, String value, Map<String, Object> params) {
        AnalyticsTracker2.Companion.getTracker().trackEventDetailed(eventName, value, params);
    }

    @Override
    public void report(String eventName, String key, String value) {
        AnalyticsTracker2.Companion.getTracker().trackValue(eventName, key, value);
    }

    @Override
    public void report(String eventName, boolean flag) {
        AnalyticsTracker2.Companion.getTracker().trackFlag(eventName, flag);
    }

    @Override
    public void reportLater(String eventName, Map<String, Object> params) {
        AnalyticsTracker2.Companion.getTracker().sendEventWithParams(eventName, params);
    }

    @Override
    public void reportLater(String eventName, int value) {
        AnalyticsTracker2.Companion.getTracker().sendEventInt(eventName, value);
    }

    @Override
    public void reportLater(String eventName, String value) {
        AnalyticsTracker2.Companion.getTracker().sendEvent(eventName, value);
    }

    @Override
    public void reportOnce(String eventName, Map<String, Object> params) {
        AnalyticsTracker2.Companion.getTracker().trackAndForward(eventName, params);
    }

    @Override
    public void report(int code) {
        // Passes a fresh mutable map, because the two-argument overload may write two entries into
        // it.
        this.report(code, new HashMap<>());
    }

    @Override
    public void report(int code, Map<String, Object> data) {
        if (EventLogger5.Companion.getLogger() != null) {
            // Entries are added to the caller's map only when a logger exists. An unmodifiable map
            // would make Map.put throw UnsupportedOperationException here.
            data.put(StringDecoder.decode(""), 709);
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The logger and the instance are checked separately, so logging is skipped when
            // getInstance() returns null even though getLogger() did not.
            EventLogger5 el = EventLogger5.Companion.getInstance();
            if (el != null) el.logDialogShown(code, data);
        }
    }

    @Override
    public void report(int code, String campaign) {
        this.report(code, new HashMap<>(), campaign);
    }

    @Override
    public void report(int code, Map<String, Object> data, String campaign) {
        if (EventLogger5.Companion.getLogger() != null) {
            data.put(StringDecoder.decode(""), 709);
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            EventLogger5 el = EventLogger5.Companion.getInstance();
            if (el != null) el.logDialogConfirmed(code, data);
        }
        // Runs whether or not logging happened, with the code as text; code 5 becomes "5". The
        // third argument here is null and campaign comes last.
        TrackingApi.trackEvent(AdEventType.EventCategory.AD_SHOULD_SHOW, String.valueOf(code), null, campaign);
        // The dialog for this code is shown on every call to this overload, after the event has
        // been tracked.
        AppHost.INSTANCE.getAdFlow().getDialogs().showDialog(code);
    }

    @Override
    public void report(int code, String data, String campaign) {
        this.report(code, new HashMap<>(), data, campaign);
    }

    @Override
    public void report(int code, Map<String, Object> data, String eventName, String campaign) {
        if (EventLogger5.Companion.getLogger() != null) {
            data.put(StringDecoder.decode(""), 709);
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            EventLogger5 el = EventLogger5.Companion.getInstance();
            if (el != null) el.logDialogDismissed(code, data);
        }
        // Argument order differs from the other ad events: campaign comes before eventName here,
        // while AD_CLICK and AD_CLOSE pass name before campaign.
        TrackingApi.trackEvent(AdEventType.EventCategory.AD_SHOWN, String.valueOf(code), campaign, eventName);
    }

    @Override
    public void reportLater(int code, String campaign, String name) {
        // Passes a fresh map for the same reason as report(int).
        this.reportLater(code, new HashMap<>(), campaign, name);
    }

    @Override
    public void reportLater(int code, Map<String, Object> data, String campaign, String name) {
        if (EventLogger5.Companion.getLogger() != null) {
            data.put(StringDecoder.decode(""), 709);
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            EventLogger5 el = EventLogger5.Companion.getInstance();
            if (el != null) el.logDialogError(code, data);
        }
        TrackingApi.trackEvent(AdEventType.EventCategory.AD_CLICK, String.valueOf(code), name, campaign);
    }

    @Override
    public void reportOnce(int code, String campaign, String name) {
        // Passes a fresh map for the same reason as report(int).
        this.reportOnce(code, new HashMap<>(), campaign, name);
    }

    @Override
    public void reportOnce(int code, Map<String, Object> data, String campaign, String name) {
        if (EventLogger5.Companion.getLogger() != null) {
            data.put(StringDecoder.decode(""), 709);
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            EventLogger5 el = EventLogger5.Companion.getInstance();
            if (el != null) el.logDialogDetail(code, data);
        }
        TrackingApi.trackEvent(AdEventType.EventCategory.AD_CLOSE, String.valueOf(code), name, campaign);
    }

    @Override
    public void reportLater() {
        // Called from report() right after a successful init, so tracking is enabled only once
        // Analytics is set up.
        AnalyticsTracker2.Companion.getTracker().enableTracking();
    }

    @Override
    public void reportOnce() {
        if (resultPending) {
            resultPending = false;
            return;
        }

        // A default of 0 makes a check that has never succeeded pass the interval test on its
        // first call.
        long lastReport = AppPrefs.Companion.getInstance().getLong(primaryKey, 0L);
        // Math.abs makes a stored time in the future also count as recent. With last = now +
        // 100000, the gap of 100000 is below 300000, so the call returns.
        if (Math.abs(System.currentTimeMillis() - lastReport) < intervalMillis) return;

        AppHost.INSTANCE.getSession().reset();
        // Set before submission so that repeated calls are skipped until a result arrives; only a
        // result callback clears the flag.
        resultPending = true;
        ActivationManager manager = ActivationManager.Companion.getInstance(
                AppHost.INSTANCE.getActivity().getApplicationContext());
        // The listener is added before the activation check so that a later token still triggers
        // submission. If activation already holds, the listener is removed and the report is sent
        // directly, so it is not sent twice.
        manager.addListener(loadCallback);
        if (Activation.INSTANCE.isActivated(AppHost.INSTANCE.getActivity())) {
            manager.removeListener(loadCallback);
            ReportSender.submitPrimary(
                    (ReportParams) configCallback,
                    resultCallback
            );
        }
    }

    @Override
    public void reportLater(String eventName) {
        if (activityPending) {
            activityPending = false;
            return;
        }
        long lastReport = AppPrefs.Companion.getInstance().getLong(secondaryKey, 0L);
        if (Math.abs(System.currentTimeMillis() - lastReport) < intervalMillis) return;

        // Unlike reportOnce(), this does not reset the session, and the send depends on
        // ActivityCheck matching the event name once activation completes.
        activityPending = true;
        Activation.INSTANCE.addListener(new ActivityCheck(eventName));
    }

    @Override
    public void reportOnce(String eventName, String data) {
        AnalyticsTracker2.Companion.getTracker().forwardEvent(eventName, data);
    }

    public static final class Accessor {
        private Accessor() {
        }

        public String getPrimaryKey() {
            return AdManager2.getPrimaryKey();
        }

        public String getSecondaryKey() {
            return AdManager2.getSecondaryKey();
        }

        /**
         * Double-checked creation that locks on the Accessor object. Every call registers the
         * instance as the holder's event sink, including when the instance already existed.
         */
        public void ensureInstance() {
            AppHost.AppContextHolder holder = AppHost.AppContextHolder.INSTANCE;
            AdManager2 tmp = AdManager2.getInstance();
            if (tmp == null) {
                synchronized (this) {
                    tmp = AdManager2.getInstance();
                    if (tmp == null) {
                        tmp = new AdManager2();
                        AdManager2.setInstance(tmp);
                    }
                }
            }
            holder.setEventSink(tmp);
        }
    }

    public static final void setInstance(AdManager2 adManager2) {
        instance = adManager2;
    }

    public static final String getPrimaryKey() {
        return primaryKey;
    }

    public static final String getSecondaryKey() {
        return secondaryKey;
    }

    /**
     * Called by resultCallback so that reportOnce() can run again.
     */
    public static final void setResultPending(boolean value) {
        resultPending = value;
    }

    public static final AdConfig2 getConfig() {
        return configCallback;
    }

    public static final ResultCallback getResultCallback() {
        return resultCallback;
    }

    /**
     * Called by ActivityResultCallback so that reportLater(String) can run again.
     */
    public static final void setActivityPending(boolean value) {
        activityPending = value;
    }

    /**
     * Returns null until Accessor.ensureInstance has created and stored the instance.
     */
    public static final AdManager2 getInstance() {
        return instance;
    }
}
