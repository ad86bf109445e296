/*
 * Static entry points that forward screen, page and event calls to the shared Tracker. Each call
 * is dropped without notice when the manager is not initialised or when made off the main thread,
 * so nothing is queued for later.
 */
package app.tracking;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

public class TrackingApi {
   @MainThread
   public static void trackScreen(String name) {
      if (AnalyticsManager.isInitialized()) {
         if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
         }

         Tracker.Companion.getInstance().onEvent(name);
      }
   }

   @MainThread
   public static void trackPageWithFlag(@Nullable String page, @Nullable String source, boolean flag) {
      if (AnalyticsManager.isInitialized()) {
         if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
         }

         // page and source may be null and are passed on unchanged, together with the flag.
         Tracker.Companion.getInstance().onResult(page, source, flag);
      }
   }

   @MainThread
   public static void trackEvent(AdEventType.EventCategory category, String name, @Nullable String value, @Nullable String extra) {
      if (AnalyticsManager.isInitialized()) {
         if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
         }

         Tracker.Companion.getInstance().onRecord(category, name, value, extra, null);
      }
   }
}
