/*
 * Records Android activity lifecycle callbacks as a JSON array of events and hands the whole array
 * to the shared event sink when flushed. Each lifecycle method goes through recordEvent, which
 * builds an ActivityEvent stamped with offsets from Clock.currentTime() and
 * SystemClock.elapsedRealtime(), both measured from construction, and appends its JSON form to the
 * array. Only onActivityCreated also advances activityIndex. flushEvents reads the static
 * AdManager3.eventTracker and gives one map to both of its log methods. The map holds the start
 * time, the session id and the serialized events. Nothing in this class removes entries from the
 * array, so each flush carries every event recorded since construction.
 */
package app.tracking;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityTracker3 {
    /**
     * Starts at -1 so the first onActivityCreated brings it to 0; after three creations it is 2.
     */
    private int activityIndex = -1;
    private final JSONArray events = new JSONArray();
    /**
     * Both baselines are captured once, when the tracker is built. recordEvent subtracts them from
     * the current readings, and startTimeMs also serves as the session id.
     */
    private final long startElapsedMs = SystemClock.elapsedRealtime();
    private final long startTimeMs = Clock.currentTime();

    /**
     * Immutable record of one lifecycle callback. The two offsets come from different clocks, so
     * they can drift apart.
     */
    static final class ActivityEvent {
        private final String activityName;
        private final int activityHash;
        private final long elapsedSinceStart;
        private final String event;
        private final long timeSinceStart;

        public ActivityEvent(String activityName, int activityHash, String event, long timeSinceStart, long elapsedSinceStart) {
            Checks.checkParameterIsNotNull(activityName, StringDecoder.decode(""));
            Checks.checkParameterIsNotNull(event, StringDecoder.decode(""));
            this.activityName = activityName;
            this.activityHash = activityHash;
            this.event = event;
            this.timeSinceStart = timeSinceStart;
            this.elapsedSinceStart = elapsedSinceStart;
        }

        /**
         * Writes all five fields under decoded keys into a fresh object, one per event.
         */
        public final JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), this.activityName);
            json.put(StringDecoder.decode(""), this.activityHash);
            json.put(StringDecoder.decode(""), this.event);
            json.put(StringDecoder.decode(""), this.timeSinceStart);
            json.put(StringDecoder.decode(""), this.elapsedSinceStart);
            return json;
        }
    }

    public final int getActivityIndex() {
        return this.activityIndex;
    }

    /**
     * The id is the decimal form of startTimeMs, so it stays fixed for the tracker's lifetime, and
     * two trackers built in the same millisecond get the same id.
     */
    public final String getSessionId() {
        return String.valueOf(this.startTimeMs);
    }

    /**
     * The event is appended before the index moves, and recordEvent does not read the index.
     */
    public final void onActivityCreated(Activity activity) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
        recordEvent(StringDecoder.decode(""), activity);
        this.activityIndex++;
    }

    public final void onActivityStarted(Activity activity) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
        recordEvent(StringDecoder.decode(""), activity);
    }

    public final void onActivityResumed(Activity activity) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
        recordEvent(StringDecoder.decode(""), activity);
    }

    public final void onActivityStopped(Activity activity) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
        recordEvent(StringDecoder.decode(""), activity);
    }

    /**
     * Does nothing while no tracker is installed, and nothing is lost then, because the array
     * keeps growing until a later flush.
     */
    public final void flushEvents() {
        if (AdManager3.eventTracker != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(""), Long.valueOf(this.startTimeMs));
            hashMap.put(StringDecoder.decode(""), getSessionId());
            String eventsKey = StringDecoder.decode("");
            // Serializes the full array on every flush, so its size grows with the number of
            // callbacks since construction.
            String eventsJson = this.events.toString();
            Checks.checkExpressionValueIsNotNull(eventsJson, StringDecoder.decode(""));
            hashMap.put(eventsKey, eventsJson);
            // The static field is read again and null-checked before each call, so each call uses
            // whatever sink is current at that moment.
            EventSink4 eventSink4 = AdManager3.eventTracker;
            if (eventSink4 != null) {
                eventSink4.logEvent(StringDecoder.decode(""), hashMap);
            }
            // The same map is handed to the sink a second time, through its immediate logging
            // method.
            EventSink4 eventSink42 = AdManager3.eventTracker;
            if (eventSink42 != null) {
                eventSink42.logEventImmediately(StringDecoder.decode(""), hashMap);
            }
        }
    }

    /**
     * Takes the activity's runtime class name and identity hash, so two instances of one activity
     * class can be told apart.
     */
    private final void recordEvent(String event, Activity activity) {
        String name = activity.getClass().getName();
        Checks.checkExpressionValueIsNotNull(name, StringDecoder.decode(""));
        // Example: if Clock.currentTime() is startTimeMs + 1500 and elapsedRealtime() is
        // startElapsedMs + 1480, the event records 1500 and 1480.
        ActivityEvent activityEvent = new ActivityEvent(name, activity.hashCode(), event, Clock.currentTime() - this.startTimeMs, SystemClock.elapsedRealtime() - this.startElapsedMs);
        try {
            this.events.put(activityEvent.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
