/*
 * Base class for an ad slot that loads ads from the host's ad manager for a configured ad unit,
 * reports timing and outcome events to the event sink, and notifies listeners. There are two
 * paths. submit and requestAd notify the primary callback from the load's start or stop. fetchAd
 * and loadTask create an AdShowable, wire the action and performer callbacks, release it and
 * notify the secondary callback. Both paths need setRequest or configure first, and they load only
 * when the ad manager's connection type equals HostActions' default type. preload throttles
 * submit, and cancelAll cancels the tasks loadTask kept.
 */
package app.tracking;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AdLoader3 {

    /**
     * Shared helper that calls a callback's onSuccess or onFailure and skips null callbacks; every
     * LoadCallback notification in this class goes through it.
     */
    public static final CallbackNotifier notifier;

    /**
     * Stays null until setExtras is called; getParams substitutes a fresh empty map, so getExtras
     * may return null.
     */
    private HashMap<String, Object> extras;

    public interface LoadCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Primary listener, told the outcome of the submit and requestAd path.
     */
    private LoadCallback callback;
    /**
     * Told the outcome of the fetchAd and loadTask path, and of start when no request is set.
     */
    private AdLoader3.LoadCallback secondaryCallback;
    /**
     * Elapsed-realtime stamp taken just before a load in requestAd; both load outcomes report the
     * time since this stamp.
     */
    private long startTime;

    /**
     * Set only in loadTask, and loadTask leaves it null on both of its exits.
     */
    private AdShowable currentTask;
    /**
     * Tasks from loadTask that are neither AdMaterial nor AdViewController2; cancelAll cancels
     * them and empties the list.
     */
    private final ArrayList<AdShowable> pendingTasks = new ArrayList<AdShowable>();

    /**
     * Called by the action callback that loadTask installs on each task, after that callback's
     * event report.
     */
    private AdActionCallback successCallback;
    /**
     * Run by the performer that loadTask installs on each task, after that performer's event
     * report.
     */
    private Action2 failureCallback;
    /**
     * The ad unit whose getDavinciId value keys every load and report; submit, fetchAd and
     * reportEvent require it to be set.
     */
    private RemoteConfig.AdUnit request;
    /**
     * The constructor is private, so the only instance is the static notifier, also exposed as
     * Companion.
     */
    public static final class CallbackNotifier {

        private CallbackNotifier() {}

        public final String getTag() {
            return tag;
        }

        /**
         * Returns the same value as getTag, which is the static tag as last assigned in the static
         * initializer.
         */
        public final String getKeyName() { return getTag(); }

        public final void notifyFailure(AdLoader3.LoadCallback callback) {
            // A null callback is ignored, so a loader with no listener can still load.
            if(callback != null) {
                callback.onFailure();
            }
        }

        public final void notifySuccess(AdLoader3.LoadCallback callback) {
            if(callback != null) {
                callback.onSuccess();
            }
        }

    }

    public final LoadCallback getCallback() {
        return callback;
    }

    public void setRequest(RemoteConfig.AdUnit request) {
        this.request = request;
    }

    public RemoteConfig.AdUnit getRequest() {
        return request;
    }

    protected final HashMap<String, Object> getExtras() {
        return extras;
    }

    /**
     * True when a current task exists and isValid returns false. Otherwise it asks the ad manager
     * whether the request's id is enabled, and it returns false when no request is set. isLoaded
     * and isIdle rely on this, and requestAd reports success without loading when it holds.
     */
    public boolean isInFlight() {

        final boolean toReturn;

        if(currentTask != null && !currentTask.isValid()) {
            toReturn = true;
        } else {

            final RemoteConfig.AdUnit r = getRequest();
            if(r != null) {
                toReturn = AppHost.instance.getAdManager().isEnabled(r.getDavinciId());
            } else {
                toReturn = false;
            }

        }
        return toReturn;
    }

    /**
     * Returns the extras map itself, not a copy, so callers that change it affect later reports;
     * when extras is unset, each call returns a new empty map.
     */
    public HashMap<String, Object> getParams() {
        final HashMap<String, Object> p;

        if(extras != null) {
              p = extras;
        } else {
            p = new HashMap<String, Object>();
        }

        return p;
    }

    public void setExtras(HashMap<String, Object> e) {
        Checks.requireNotNull(e, StringDecoder.decode(""));
        extras = e;
    }

    public final void setCallback(AdLoader3.LoadCallback callback) {
        this.callback = callback;
    }

    public final void setSecondaryCallback(AdLoader3.LoadCallback callback) {
        this.secondaryCallback = callback;
    }

    /**
     * Needs a request, logs its id, and loads only when the connection type equals HostActions'
     * default type; any other type fails the primary callback at once without loading.
     */
    public void submit() {
        NullGuard.instance.requireNonNull(getRequest(), StringDecoder.decode(""));
        RemoteConfig.AdUnit u = getRequest();

        if(u == null) {
            Checks.fail();
        }

        int id = u.getDavinciId();

        AppHost.instance.log(getName(), StringDecoder.decode("") + id + StringDecoder.decode(""));

        final String type = getConnectionType();

        if(Checks.equal(HostActions.constants.getDefaultType(), type)) {
            requestAd(id);
        } else {
            notifier.notifyFailure(callback);
        }
    }

    /**
     * When isInFlight holds, this reports success without loading. Otherwise it stamps startTime
     * and asks the ad manager to load. onStart becomes a timing report plus success of the primary
     * callback, and onStop becomes a timing report plus failure.
     */
    public void requestAd(final int adType) {
        if(isInFlight()) {
            AppHost.instance.log(getName(), StringDecoder.decode("") + adType + StringDecoder.decode(""));
            notifier.notifySuccess(callback);
        } else {

            // The stamp is taken before load so each outcome's elapsed time covers the whole load;
            // a stamp of 10000 and onStart at 10750 reports 750.
            startTime = SystemClock.elapsedRealtime();
            AppHost.instance.getAdManager().load(adType, new AdStateCallback() {

                @Override
                public void onStart() {
                    AppHost.instance.log(getName(), StringDecoder.decode("") + adType + StringDecoder.decode(""));
                    final Map<String, Object> params = new HashMap<String, Object>();

                    params.put(StringDecoder.decode(""), SystemClock.elapsedRealtime() - startTime);
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppHost.instance.getEventSink().report(ActivationKeys.INSTANCE.getKeyCmo(), CollectionUtils.encode(params));
                    // getCallback is read when the outcome arrives, so a callback set after
                    // requestAd is the one notified.
                    notifier.notifySuccess(getCallback());
                }

                @Override
                public void onStop() {
                    AppHost.instance.log(getName(), StringDecoder.decode("") + adType + StringDecoder.decode(""));
                    final Map<String, Object> params = new HashMap<String, Object>();

                    params.put(StringDecoder.decode(""), SystemClock.elapsedRealtime() - startTime);
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppHost.instance.getEventSink().report(ActivationKeys.INSTANCE.getKeyCmo(), CollectionUtils.encode(params));
                    notifier.notifyFailure(getCallback());
                }
            });
        }
    }

    /**
     * Reports the request with the current params, then builds an operation id by passing the app
     * id and current wall-clock millis to md5. Under the default connection type it reports again
     * with that id and runs loadTask; otherwise it records the type as the reason and fails the
     * secondary callback.
     */
    public void fetchAd() {
        NullGuard.instance.requireNonNull(getRequest(), StringDecoder.decode(""));
        RemoteConfig.AdUnit u = getRequest();
        // The id is boxed so that a missing request becomes null and goes to Checks.fail instead
        // of dereferencing u.
        Integer id = u != null ? u.getDavinciId() : null;

        if(id == null) {
            Checks.fail();
        }

        final int reqId = id;

        AppHost.instance.log(getName(), StringDecoder.decode("") + reqId + StringDecoder.decode(""));

        AppHost.instance.getEventSink().report(reqId, getParams());
        final String uniqueId = DeviceInfo3.INSTANCE.md5(AppHost.instance.getAppId() + StringDecoder.decode("") + System.currentTimeMillis());
        final String type = getConnectionType();

        if(Checks.equal(HostActions.constants.getDefaultType(), type)) {
            AppHost.instance.getEventSink().report(reqId, getParams(), uniqueId);
            loadTask(reqId, uniqueId);
        } else {
            reportEvent(type);
            notifier.notifyFailure(secondaryCallback);
        }
    }

    /**
     * Copies the params first, so the id and reason entries added here never end up in the shared
     * extras map returned by getParams.
     */
    private void reportEvent(String reason) {
        Map<String, Object> params = new HashMap<String, Object>(getParams());
        String key = StringDecoder.decode("");
        RemoteConfig.AdUnit adUnit = getRequest();
        if(adUnit == null) {
            Checks.fail();
        }
        params.put(key, adUnit.getDavinciId());
        params.put(StringDecoder.decode(""), reason);
        AppHost.instance.getEventSink().report(ActivationKeys.INSTANCE.getKeyCml(), params);
    }

    /**
     * Gets a task from the ad manager, cancelling a valid leftover first, and goes on only if the
     * task exists and isValid returns false. It then wires callbacks, releases the task, reports,
     * signals secondary success and passes the task to onTaskStarted. Any other result reports a
     * reason, cancels a present task and signals secondary failure.
     */
    public void loadTask(final int adType, final String operationId) {
        AppHost.instance.log(getName(), StringDecoder.decode("") + adType + StringDecoder.decode(""));

        if(currentTask != null && !currentTask.isValid()) {
            // leave cached task
        } else {

            if(currentTask != null && currentTask.isValid()) {

                if(currentTask == null) {
                    Checks.fail();
                }

                currentTask.cancel();
                currentTask = null;
            }

            AppHost.instance.log(getName(), StringDecoder.decode("") + adType + StringDecoder.decode(""));
            currentTask = AppHost.instance.getAdManager().createAd(adType);
        }

        if(currentTask != null && !currentTask.isValid()) {

            if(currentTask == null) {
                Checks.fail();
            }

            checkTask(currentTask);

            currentTask.setActionCallback(new AdActionCallback() {
                @Override
                public void onAction() {
                    // Params are read when the action fires, not when the callback is installed,
                    // so extras changed in between show up in the report.
                    EventSink.EventSinkDefaults.reportLater(AppHost.instance.getEventSink(), adType, getParams(), operationId, null, 8, null);
                    if(successCallback != null) {
                        successCallback.onAction();
                    }
                }
            });

            currentTask.setPerformer(new Action2() {
                @Override
                public void perform() {
                    EventSink.EventSinkDefaults.reportOnce(AppHost.instance.getEventSink(), adType, getParams(), operationId, null, 8, null);
                    if(failureCallback != null) {
                        failureCallback.perform();
                    }
                }
            });



            if(currentTask == null) {
                Checks.fail();
            }

            currentTask.release();

            EventSink.EventSinkDefaults.report(AppHost.instance.getEventSink(), adType, this.getParams(), operationId, null, 8, null);

            notifier.notifySuccess(secondaryCallback);

            if(currentTask == null) {
                Checks.fail();
            }

            onTaskStarted(currentTask);

            // Captured before currentTask is cleared below, so the task stays reachable through
            // pendingTasks.
            final AdShowable taskToDispose = currentTask;

            // AdMaterial and AdViewController2 tasks are not kept, so cancelAll never cancels
            // them.
            if(!(taskToDispose instanceof AdMaterial) && !(taskToDispose instanceof AdViewController2)) {
                if(taskToDispose == null) {
                    Checks.fail();
                }
                pendingTasks.add(taskToDispose);
            }

            currentTask = null;

            AppHost.instance.log(getName(), StringDecoder.decode("") + adType + StringDecoder.decode(""));
            return;
        }

        AppHost.instance.log(getName(), StringDecoder.decode("") + adType + StringDecoder.decode(""));
        if(currentTask == null) {
            reportEvent(StringDecoder.decode(""));
        } else {
            reportEvent(StringDecoder.decode(""));
        }

        if(currentTask != null) {

            if(currentTask == null) {
                Checks.fail();
            }

            // A created but unusable task is cancelled here and is not added to pendingTasks.
            currentTask.cancel();
        }

        currentTask = null;
        notifier.notifyFailure(secondaryCallback);
    }

    /**
     * Queried on every submit and fetchAd, so a change in the ad manager's type takes effect on
     * the next call.
     */
    public String getConnectionType() {
        return AppHost.instance.getAdManager().getConnectionType();
    }

    public final void setSuccessCallback(AdActionCallback callback) {
        this.successCallback = callback;
    }

    public final void setFailureCallback(Action2 callback) {
        this.failureCallback = callback;
    }

    // The names pages use for an ad slot (TrackedActivity2: exit ad and enter material).
    private long lastPreloadAt;

    /**
     * Copies the map into a new HashMap, so later changes to the caller's map do not reach the
     * reports.
     */
    public final void setExtras(Map<String, ?> e) {
        Checks.requireNotNull(e, StringDecoder.decode(""));
        setExtras(new HashMap<String, Object>(e));
    }

    /** An ad of this slot is ready. */
    public final boolean isLoaded() {
        return isInFlight();
    }

    /** The connection type the slot would load under (see HostActions.Constants). */
    public final String getState() {
        return getConnectionType();
    }

    public final void configure(RemoteConfig.AdUnit request) {
        setRequest(request);
    }

    /** Requests the slot's ad, at most once per interval. */
    public final void preload(long intervalMillis) {
        // Elapsed realtime is not affected by wall-clock changes, and a lastPreloadAt of 0 means
        // preload has not run yet. With an interval of 5000, a call at 12000 after one at 9000
        // returns early, while a call at 14000 submits.
        long now = SystemClock.elapsedRealtime();
        if (lastPreloadAt != 0L && now - lastPreloadAt < intervalMillis) {
            return;
        }
        // The stamp moves even when no request is set, so a call without a request still starts a
        // new interval.
        lastPreloadAt = now;
        if (getRequest() != null) {
            submit();
        }
    }

    /**
     * setLoadCallback, setActionCallback and setForegroundAction are aliases for the secondary,
     * success and failure setters.
     */
    public final void setLoadCallback(AdLoader3.LoadCallback callback) {
        setSecondaryCallback(callback);
    }

    public final void setActionCallback(AdActionCallback callback) {
        setSuccessCallback(callback);
    }

    public final void setForegroundAction(Action2 callback) {
        setFailureCallback(callback);
    }

    /** Shows the slot's ad; the load callback hears whether it showed. */
    public final void start() {
        // Without a request, this fails the secondary callback instead of reaching fetchAd's null
        // check.
        if (getRequest() == null) {
            notifier.notifyFailure(secondaryCallback);
            return;
        }
        fetchAd();
    }

    /**
     * Cancels only the tasks kept in pendingTasks; callbacks and the request stay set.
     */
    public final void stop() {
        cancelAll();
    }

    /** Nobody waits on this loader and no ad of it is loaded or loading. */
    public final boolean isIdle() {
        // Only the primary callback counts here; the secondary, success and failure callbacks do
        // not affect idleness.
        return callback == null && !isInFlight();
    }

    public final void cancelAll() {
        // Takes a snapshot and clears the list before cancelling, so a cancel that re-enters and
        // changes pendingTasks cannot disturb the loop.
        final ArrayList<AdShowable> toCancel = new ArrayList<AdShowable>(pendingTasks);
        pendingTasks.clear();

        for(final AdShowable t : toCancel) {
            if(t != null) {
                // An exception from one task is printed, and the remaining tasks are still
                // cancelled.
                try {
                    t.cancel();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final String getName() {
        // Uses the concrete subclass's simple name as the log tag; an anonymous subclass has an
        // empty simple name, which is passed to Checks.requireNonEmpty.
        final String name = getClass().getSimpleName();
        Checks.requireNonEmpty(name, StringDecoder.decode(""));

        return name;
    }

    protected final void checkTask(AdShowable a) {
        Checks.requireNotNull(a, StringDecoder.decode(""));
    }

    /**
     * loadTask calls this with the released task before queuing it in pendingTasks, so subclasses
     * can act on it first.
     */
    protected void onTaskStarted(AdShowable a) {
        Checks.requireNotNull(a, StringDecoder.decode(""));
    }

    /**
     * Read by CallbackNotifier.getTag; the static block assigns it twice, and callers see the
     * second value.
     */
    private static String tag;

    static {
        tag = StringDecoder.decode("");
        notifier = new CallbackNotifier();
        tag = StringDecoder.decode("");
    }

    /**
     * Alias of notifier; static fields initialize in text order, so this runs after the static
     * block and sees a non-null notifier.
     */
    public static final CallbackNotifier Companion = notifier;

}
