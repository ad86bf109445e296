package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity without letting a missing target crash the caller; from a non-activity context
 * the intent gets FLAG_ACTIVITY_NEW_TASK.
 */
public class ActivityLauncher {

    public static boolean startSafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLog2.logError(e);
            return false;
        }
    }
}
