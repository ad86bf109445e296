/*
 * Shows and dismisses an ad by string key, given a weakly held activity.
 */
package app.tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface AdDisplayer {
   void showAd(String adKey, WeakReference<Activity> activityRef);

   void dismissAd(String adKey, WeakReference<Activity> activityRef);
}
