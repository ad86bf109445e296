/*
 * Collects the outcome of one ad display and reports it as a single event. The constructor
 * registers a broadcast receiver that sets the clicked flag when a matching broadcast arrives.
 * Callers set the request id and start time and may mark the ad closed. reportEnd records the end
 * time and sends the report. Sending unregisters the receiver, hands a map of the collected values
 * to the SDK event listener if one is set, and logs the map. After reportEnd the receiver is no
 * longer registered, so later broadcasts no longer mark a click.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AdEventTracker {
    /** The web bridge's name for the EventSink default-argument helpers (reportLater/reportOnce/report). */
    public static final EventSink.EventSinkDefaults INSTANCE = new EventSink.EventSinkDefaults();
    private final Context context;
    private final int appId;
    private final String extra;
    private final BroadcastReceiver receiver;
    private String requestId;
    private String placement;
    private long startTime;
    private long endTime;
    private boolean clicked;
    private boolean rewarded;
    private boolean closed;
    private static String eventName = StringDecoder.decode("");
    private static String keyAppId = StringDecoder.decode("");
    private static String keyExtra = StringDecoder.decode("");
    private static String keyDuration = StringDecoder.decode("");
    private static String keyClicked = StringDecoder.decode("");
    private static String keyLoaded = StringDecoder.decode("");
    private static String keyClosed = StringDecoder.decode("");
    private static String keyPlacement = StringDecoder.decode("");
    private static String keyRequestId = StringDecoder.decode("");
    private static String extraKeyName = StringDecoder.decode("");
    private static String actionName = StringDecoder.decode("");

    /**
     * Registers the receiver on the given context at once, and it stays registered until
     * sendReport runs. A null context fails the parameter check before anything is stored.
     */
    public AdEventTracker(Context context, int id, String extra) {
        super();
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        this.context = context;
        this.appId = id;
        this.extra = extra;
        this.receiver = (new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
                String action = intent.getAction();
                // A null context passed to onReceive also makes the broadcast be ignored, whatever
                // its action.
                if (Checks.areEqual(StringDecoder.decode(""), action) && context != null) {
                    String extra = intent.getStringExtra(AdEventTracker.getExtraKey());
                    // Only a broadcast whose string extra under getExtraKey() equals getAction()
                    // counts as a click. markClicked sets the flag on the enclosing tracker.
                    if (Checks.areEqual(AdEventTracker.getAction(), extra)) {
                        markClicked();
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        this.context.registerReceiver(this.receiver, filter);
    }

    public final void setRequestId(String requestId) {
        Checks.checkParameterNotNull(requestId, StringDecoder.decode(""));
        this.requestId = requestId;
    }

    public final void setStartTime(long time) {
        this.startTime = time;
    }

    public final void markClicked() {
        this.clicked = true;
    }

    public final void markClosed() {
        this.closed = true;
    }

    /**
     * The end time is stored before sending, because the reported duration is endTime minus
     * startTime.
     */
    public final void reportEnd(long time) {
        this.endTime = time;
        this.sendReport();
    }

    // Stops listening for broadcasts and sends the collected event values
    private final void sendReport() {
        try {
            // unregisterReceiver throws when the receiver is not registered, for example on a
            // second reportEnd. The exception is printed and the report is still built and sent.
            context.unregisterReceiver(receiver);
        } catch (Exception error) {
            error.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Example: a start of 1000 and an end of 4500 give 3500. If setStartTime was never called,
        // startTime stays 0 and the duration equals the end time.
        long duration = this.endTime - this.startTime;
        map.put(keyAppId, appId);
        // Null text values are replaced by a fallback, so every key is always present in the map.
        map.put(keyExtra, this.extra != null ? this.extra : "");
        map.put(keyDuration, duration);
        // The flags go in as the strings "true" or "false", while the app id and duration stay
        // boxed numbers.
        map.put(keyClicked, String.valueOf(this.clicked));
        map.put(keyLoaded, String.valueOf(this.rewarded));
        map.put(keyClosed, String.valueOf(this.closed));
        map.put(keyPlacement, this.placement != null ? this.placement : StringDecoder.decode(""));
        map.put(keyRequestId, this.requestId != null ? this.requestId : "");
        // With no event listener set on the SDK, the map is only logged.
        EventSink4 func = AdSdk.INSTANCE.getEventListener();
        if (func != null) {
            func.trackEvent(eventName, (Map) map);
        }
        Log.i(TAG, StringDecoder.decode("") + map);
    }

    /**
     * Holder type with no members beyond its constructors. The only shown instance is the static
     * holder field.
     */
    public static final class TrackerConstants {
        private TrackerConstants() {
        }

        public TrackerConstants(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static accessors read by the receiver. Their values are assigned in the static block below.
     */
    public static final String getAction() {
        return actionName;
    }

    public static final String getExtraKey() {
        return extraKeyName;
    }

    private static final String TAG = AdEventTracker.class.getSimpleName();
    public static final AdEventTracker.TrackerConstants holder = new AdEventTracker.TrackerConstants((ConstructorMarker) null);

    static {
        eventName = StringDecoder.decode("");
        keyAppId = StringDecoder.decode("");
        keyExtra = StringDecoder.decode("");
        keyDuration = StringDecoder.decode("");
        keyClicked = StringDecoder.decode("");
        keyLoaded = StringDecoder.decode("");
        keyClosed = StringDecoder.decode("");
        keyPlacement = StringDecoder.decode("");
        keyRequestId = StringDecoder.decode("");
        extraKeyName = StringDecoder.decode("");
        actionName = StringDecoder.decode("");
    }
}
