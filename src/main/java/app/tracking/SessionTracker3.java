/*
 * Tracks one session across activities that share its task ids, counting admitted activities and
 * recording their class names in order. tryStartSession admits an activity when it is the first,
 * belongs to a known task, or arrives while a pending name is set. tryEndSession lowers the count
 * for known tasks and, once the count is zero or below, sends a summary map to
 * AdManager3.eventTracker through logEvent and reportEvent. The pending name is set and cleared
 * only for activities in known tasks.
 */
package app.tracking;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;

public final class SessionTracker3 {

    private final HashSet<Integer> taskIds;
    private final JSONArray activityNames;
    private final String sessionId;
    private final String rootClassName;
    private final String referrer;
    private String pendingActivity;
    private int activityCount;
    private boolean rootMatched;

    public SessionTracker3(String rootClassName, String referrer) {
        this.rootClassName = rootClassName;
        this.referrer = referrer;
        this.taskIds = new HashSet<>();
        this.activityNames = new JSONArray();
        // The id is the Clock reading at construction as a decimal string, so two trackers made in
        // the same millisecond share an id.
        this.sessionId = String.valueOf(Clock.currentTime());
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final boolean hasPendingActivity() {
        return !TextUtils.isEmpty(pendingActivity);
    }

    public final boolean tryStartSession(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));

        int taskId = activity.getTaskId();
        String activityName = activity.getClass().getName();

        if (activityCount == 0) {
            // rootMatched is decided only by the first admitted activity.
            rootMatched = Checks.areEqual(activityName, rootClassName);
            taskIds.add(taskId);
            Checks.checkNotNullExpressionValue(activityName, StringDecoder.decode(""));
            recordActivity(activityName);
            return true;
        }

        if (taskIds.contains(taskId)) {
            Checks.checkNotNullExpressionValue(activityName, StringDecoder.decode(""));
            recordActivity(activityName);
            return true;
        }

        // An activity from an unknown task is admitted only while a pending name is set, and its
        // task is added, so later activities in that task are admitted as well.
        if (!TextUtils.isEmpty(pendingActivity)) {
            taskIds.add(taskId);
            Checks.checkNotNullExpressionValue(activityName, StringDecoder.decode(""));
            recordActivity(activityName);
            return true;
        }

        return false;
    }

    /**
     * Names are appended on every admission, so an activity admitted twice appears twice in the
     * summary.
     */
    private final void recordActivity(String activityName) {
        activityCount += 1;
        activityNames.put(activityName);
    }

    public final void setPendingActivity(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));

        int taskId = activity.getTaskId();
        if (taskIds.contains(taskId)) {
            pendingActivity = activity.getClass().getName();
        }
    }

    public final void clearPendingActivity(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));

        int taskId = activity.getTaskId();
        if (taskIds.contains(taskId)) {
            // Only the same class that set the pending name clears it; another activity in the
            // same task leaves it in place.
            if (Checks.areEqual(activity.getClass().getName(), pendingActivity)) {
                pendingActivity = null;
            }
        }
    }

    public final boolean tryEndSession(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));

        int taskId = activity.getTaskId();
        if (taskIds.contains(taskId)) {
            activityCount -= 1;
        }

        // An activity from an unknown task does not lower the count, but it still ends the session
        // when the count is already zero, for example when no activity has been admitted.
        if (activityCount <= 0) {
            EventSink4 tracker = AdManager3.eventTracker;
            // The map is built only when a tracker is set, and true is returned either way; the
            // field is read again before each call, so each call is skipped if it is null at that
            // moment.
            if (tracker != null) {
                Map data = new HashMap();
                // The map holds rootMatched, the referrer only when it is not null, the names as a
                // JSON array string, and the session id.
                data.put(StringDecoder.decode(""), rootMatched);
                String ref = referrer;
                if (ref != null) {
                    data.put(StringDecoder.decode(""), ref);
                }
                data.put(StringDecoder.decode(""), activityNames.toString());
                data.put(StringDecoder.decode(""), sessionId);

                EventSink4 eventSink = AdManager3.eventTracker;
                if (eventSink != null) {
                    eventSink.logEvent(StringDecoder.decode(""), data);
                }

                EventSink4 reportSink = AdManager3.eventTracker;
                if (reportSink != null) {
                    reportSink.reportEvent(StringDecoder.decode(""), data);
                }
            }
            return true;
        }

        return false;
    }
}
