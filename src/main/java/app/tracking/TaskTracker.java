/*
 * Follows the activities of one or more tasks from a first activity until they have all stopped.
 * trackActivity adopts the first activity, any activity in a task already seen, or one in a new
 * task while an adopted activity is resumed, counting each and recording its class name.
 * onActivityResumed and onActivityPaused track the resumed adopted activity, and onActivityStopped
 * counts down and returns true once the count reaches zero. rootMatched records whether the first
 * activity's class equals the given root name.
 */
package app.tracking;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;

class TaskTracker {
    private static final String EMPTY = "";
    private boolean rootMatched = false;
    private String rootName;
    private String tag;
    private HashSet<Integer> taskIds = new HashSet<>();
    private String topActivity = null;
    private int depth = 0;
    private JSONArray names = new JSONArray();
    private String startTime;
    private Reporter2 info;

    TaskTracker(String name, String tag, Reporter2 info) {
        this.rootName = name;
        this.tag = tag;
        this.info = info;
        startTime = String.valueOf(System.currentTimeMillis());
    }

    boolean trackActivity(Activity activity) {
        int taskId = activity.getTaskId();
        String name = activity.getClass().getName();
        if (depth == 0) {
            rootMatched = name.equals(rootName);
            taskIds.add(taskId);
            pushName(name);
            return true;
        } else if (taskIds.contains(taskId)) {
            pushName(name);
            return true;
        } else if (!TextUtils.isEmpty(topActivity)) {
            taskIds.add(taskId);
            pushName(name);
            return true;
        }
        return false;
    }

    private void pushName(String name) {
        depth++;
        names.put(name);
    }

    void onActivityResumed(Activity activity) {
        int taskId = activity.getTaskId();
        if (taskIds.contains(taskId)) {
            topActivity = activity.getClass().getName();
        }
    }

    void onActivityPaused(Activity activity) {
        int taskId = activity.getTaskId();
        String name;
        if (taskIds.contains(taskId)) {
            name = activity.getClass().getName();
            if (name.equals(topActivity)) {
                topActivity = null;
            }
        }
    }

    boolean onActivityStopped(Activity activity) {
        int taskId = activity.getTaskId();
        if (taskIds.contains(taskId)) {
            depth--;
        }

        // The check runs even when the stopped activity was not counted, so a tracker that adopted
        // nothing reports done on its first stop.
        if (depth <= 0) {
            if (info != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rootMatched);
                map.put(StringDecoder.decode(""), tag);
                map.put(StringDecoder.decode(""), names.toString());
                map.put(StringDecoder.decode(""), startTime);
            }
            return true;
        } else {
            return false;
        }
    }
}
