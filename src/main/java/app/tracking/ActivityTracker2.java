/*
 * Records a JSON timeline of activity lifecycle calls. Each create, start, resume and pause call
 * appends one entry with the activity's class name, identity hash and an event label. The entry
 * also holds the time since the tracker was made, on both the wall clock and the elapsed-realtime
 * clock. While a Reporter2 sink is set, flush gathers the start time and the whole event array
 * into a map.
 */
package app.tracking;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity 追踪类
 */
class ActivityTracker2 {
    private static final String EMPTY = "";
    private JSONArray events;
    /**
     * Two clocks are kept because currentTimeMillis can jump when the device time is changed,
     * while elapsedRealtime only moves forward, sleep included.
     */
    private long startWall;
    private long startElapsed;
    /**
     * Starts at -1, so the first created activity brings it to 0.
     */
    private int index = -1;
    private Reporter2 sink;

    ActivityTracker2(Reporter2 sink) {
        this.startWall = System.currentTimeMillis();
        this.startElapsed = SystemClock.elapsedRealtime();
        this.events = new JSONArray();
        this.sink = sink;
    }

    void onActivityCreated(Activity activity) {
        recordEntry(StringDecoder.decode(""), activity);
        index++;
    }

    void onActivityStarted(Activity activity) {
        recordEntry(StringDecoder.decode(""), activity);
    }

    void onActivityResumed(Activity activity) {
        recordEntry(StringDecoder.decode(""), activity);
    }

    void onActivityPaused(Activity activity) {
        recordEntry(StringDecoder.decode(""), activity);
    }

    void flush() {
        if (sink != null) {
            HashMap<String, Object> duration = new HashMap<String, Object>();
            duration.put(StringDecoder.decode(""), startWall);
            duration.put(StringDecoder.decode(""), startTimeText());
            duration.put(StringDecoder.decode(""), events.toString());
        }
    }

    String startTimeText() {
        // The start wall time as decimal text; for example, 12345 gives "12345".
        return String.valueOf(startWall);
    }

    private void recordEntry(String eventName, Activity activity) {
        // The identity hash separates two live instances of one activity class. Both offsets are
        // taken at this call, so an entry made 1500 ms after construction stores about 1500 in
        // each.
        ActivityEntry
                activityEntry = new ActivityEntry(activity.getClass().getName(), activity.hashCode(), eventName, System.currentTimeMillis() - startWall, SystemClock.elapsedRealtime() - startElapsed);
        try {
            events.put(activityEntry.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static class ActivityEntry {
        private String className;
        private int hash;
        private String eventName;
        private long sinceStart;
        private long sinceElapsed;

        private ActivityEntry(String className, int hash, String eventName, long sinceStart, long sinceElapsed) {
            this.className = className;
            this.hash = hash;
            this.eventName = eventName;
            this.sinceStart = sinceStart;
            this.sinceElapsed = sinceElapsed;
        }

        private JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), className);
            json.put(StringDecoder.decode(""), hash);
            json.put(StringDecoder.decode(""), eventName);
            json.put(StringDecoder.decode(""), sinceStart);
            json.put(StringDecoder.decode(""), sinceElapsed);
            return json;
        }
    }
}
